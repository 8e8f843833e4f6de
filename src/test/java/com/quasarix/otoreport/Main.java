/*
 * Runs ScreenshotRun through JUnitCore with the Robolectric settings and sign-in values taken from
 * the command line, then prints each failure's stack trace and exits with status 0 when every test
 * passed and 1 otherwise.
 */
package com.quasarix.otoreport;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app outside surefire: JUnitCore drives the Robolectric runner (the host), which runs
 * MainActivity. Arguments: [png file] [member id] [PIN]; with a member id ("-" for none) the sign-in form
 * is filled and sent to the server in api_url (start stubs/server/ApiServer first).
 */
public class Main {
    public static void main(String[] args) {
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        if (args.length > 0) System.setProperty("png.out", args[0]);
        // The PIN is set only together with the member id: with fewer than three arguments, or "-"
        // as the second, neither property is set.
        if (args.length > 2 && !args[1].equals("-")) {
            System.setProperty("member.id", args[1]);
            System.setProperty("member.pin", args[2]);
        }
        Result r = JUnitCore.runClasses(ScreenshotRun.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.out.println(r.wasSuccessful() ? "main: OK" : "main: FAILED");
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
