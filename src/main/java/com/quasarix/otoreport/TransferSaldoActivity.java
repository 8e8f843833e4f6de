package com.quasarix.otoreport;

import androidx.appcompat.app.AppCompatActivity;

/** A screen that the menu router opens; its own content is not part of this program. */
public class TransferSaldoActivity extends AppCompatActivity {
}
