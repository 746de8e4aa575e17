package ie.nordavex.extremepush.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

// Shows nothing of its own: it opens the intent that a notification tap chose and finishes.
public class OnclickPushActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent().getParcelableExtra("mIntent");
        startActivity(intent);
        finish();
    }
}
