/*
 * Checks that the message isn't blank and hands it to a mail app with a fixed address and subject;
 * this screen sends nothing itself.
 */
package pl.com.obralio.dci.activities;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import pl.com.obralio.dci.R;

/**
 * Sends the user's feedback: the typed message goes to the device's mail app, addressed to feedback_address.
 */
public class FeedbackActivity extends MenuScreenActivity {
    public FeedbackActivity() {
        super(R.layout.activity_feedback);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findViewById(R.id.sendMessage).setOnClickListener(view -> send());
    }

    private void send() {
        EditText input = findViewById(R.id.messageInput);
        // trim makes a message of only spaces count as empty; for example "   " becomes "" and is
        // refused.
        String message = input.getText().toString().trim();
        if (message.isEmpty()) {
            input.setError(getString(R.string.validation_required));
            return;
        }
        // ACTION_SENDTO with a mailto: URI is matched only by apps that handle mailto links; the
        // subject and body go as extras.
        Intent mail = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_address)))
                .putExtra(Intent.EXTRA_SUBJECT, getString(R.string.feedback_subject))
                .putExtra(Intent.EXTRA_TEXT, message);
        // startActivity throws ActivityNotFoundException when no app can take the intent, and the
        // toast shows instead of a crash.
        try {
            startActivity(mail);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, R.string.no_mail_app, Toast.LENGTH_LONG).show();
        }
    }
}
