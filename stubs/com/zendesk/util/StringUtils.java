package com.zendesk.util;

/**
 * Stand-in for the Zendesk SDK's StringUtils, which no package registry serves: the one member the
 * app calls, handed on to commons-lang3.
 */
public class StringUtils {
    public static boolean isNumeric(String text) {
        return org.apache.commons.lang3.StringUtils.isNumeric(text);
    }
}
