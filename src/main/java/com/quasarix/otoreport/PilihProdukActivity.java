package com.quasarix.otoreport;

/** A product screen that the menu router opens; in schedule mode the picker of IsiPulsaActivity. */
public class PilihProdukActivity extends IsiPulsaActivity {
}
