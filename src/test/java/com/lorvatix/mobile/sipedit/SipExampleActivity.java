package com.lorvatix.mobile.sipedit;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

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
        LinearLayout fields = new LinearLayout(this);
        fields.setOrientation(LinearLayout.VERTICAL);
        // fixed ids, so that the fields keep their state when the activity is recreated
        password = new SipEditText(this);
        password.setId(1);
        password.setHint("Password");
        confirm = new SipEditText(this);
        confirm.setId(2);
        confirm.setHint("Confirm password");
        // Both fields get the same rules, key, signature and random.
        for (SipEditText field : new SipEditText[]{password, confirm}) {
            fields.addView(field, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // letters, digits and a few symbols; 8 to 16 of them with at least one letter and one digit
            field.setInputRegex("[A-Za-z0-9!@#$%*]");
            field.setMatchRegex("(?=.*[A-Za-z])(?=.*[0-9]).{8,16}");
            // The cap equals the 16 in the match rule.
            field.setMaxLength(16);
            // getStringExtra gives null when the intent lacks the extra.
            field.setServerRandom(getIntent().getStringExtra("serverRandom"));
            field.setPublicKeyAndSignature(0, getIntent().getStringExtra("publicKey"),
                    getIntent().getStringExtra("signature"));
        }
        setContentView(fields);
    }
}
