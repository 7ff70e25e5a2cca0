package pl.com.obralio.dci.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import pl.com.obralio.dci.R;

public class DispatcherActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatcher);
    }
}
