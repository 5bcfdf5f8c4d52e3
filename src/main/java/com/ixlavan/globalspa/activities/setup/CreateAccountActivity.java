/*
 * Entry screen with three links, each opening another screen and finishing this one: back to
 * login, on to spa registration for someone who already has an account, or on to the account
 * details form.
 */
package com.ixlavan.globalspa.activities.setup;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.ixlavan.globalspa.activities.LoginActivity;
import com.ixlavan.globalspa.databinding.CreateAccountBinding;

public class CreateAccountActivity extends AppCompatActivity {

    CreateAccountBinding _binding;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        _binding = CreateAccountBinding.inflate(getLayoutInflater());
        setContentView(_binding.getRoot());


        // Finishing here means back from the next screen does not return to this one.
        _binding.backToLogin.setOnClickListener(click-> {
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });


        _binding.alreadyHaveAccount.setOnClickListener(click-> {
            startActivity(new Intent(this, RegisterSpaActivity.class));
            finish();
        });

        _binding.createAccount.setOnClickListener(click-> {
            startActivity(new Intent(this, AccountDetailsActivity.class));
            finish();
        });

    }
}
