/*
 * A plain dialog whose layout is set in onCreate, which runs when the dialog is first shown. That
 * is why the close view is looked up there, after setContentView, and not in the constructor.
 */
package com.torsanix.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.torsanix.R;

/**
 * The film promotion shown over the home tab; its close button ends it.
 */
public class MovieDialog extends Dialog {

    public MovieDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_movie);
        findViewById(R.id.iv_movie_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
