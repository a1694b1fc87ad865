/*
 * Stores the chosen language in CalligraphyActivity's static languageKeyboard and then starts the
 * editor, which copies it in onCreate. Any id other than the two named cases sets english.
 */
package creative.photo.video.tool.calligraphy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import creative.photo.video.tool.calligraphy.R;

/**
 * Picks the language of the text stickers, then opens the editor.
 */
public class LanguageActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language);
        findViewById(R.id.txtEnglish).setOnClickListener(this);
        findViewById(R.id.txtGujarati).setOnClickListener(this);
        findViewById(R.id.txtHindi).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The static must be set before startActivity, because the editor reads it when it is
        // created.
        switch (v.getId()) {
            case R.id.txtGujarati:
                CalligraphyActivity.languageKeyboard = "gujarati";
                break;
            case R.id.txtHindi:
                CalligraphyActivity.languageKeyboard = "hindi";
                break;
            default:
                CalligraphyActivity.languageKeyboard = "english";
                break;
        }
        startActivity(new Intent(this, CalligraphyActivity.class));
    }
}
