package com.lorvatix.mobile.sipedit;

import android.app.Activity;
import android.os.Bundle;

import com.prinetro.fire233.R;

/**
 * The README's example of SipEditText: a password and its confirmation typed on the secure
 * keyboard. The server's public key, its signature and the server random come in the intent.
 */
public class SipExampleActivity extends Activity {
    SipEditText password;
    SipEditText confirm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sip_example);
        password = findViewById(R.id.sip_example_password);
        confirm = findViewById(R.id.sip_example_confirm);
        for (SipEditText field : new SipEditText[]{password, confirm}) {
            // letters, digits and a few symbols; 8 to 16 of them with at least one letter and one digit
            field.setInputRegex("[A-Za-z0-9!@#$%*]");
            field.setMatchRegex("(?=.*[A-Za-z])(?=.*[0-9]).{8,16}");
            field.setMaxLength(16);
            field.setServerRandom(getIntent().getStringExtra("serverRandom"));
            field.setPublicKeyAndSignature(0, getIntent().getStringExtra("publicKey"),
                    getIntent().getStringExtra("signature"));
        }
    }
}
