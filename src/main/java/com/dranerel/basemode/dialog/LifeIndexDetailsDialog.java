/*
 * Shows one life-index entry, its name and text, in a full-screen dialog that closes when its
 * layout root is tapped. The constructor only stores the entity. initView, called by onCreate
 * after the layout is inflated and the window is sized, reads the entity's fields, so they are
 * taken at first show rather than at construction.
 */
package com.dranerel.basemode.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.dranerel.basemode.R;
import com.dranerel.basemode.entity.LifeIndexEntity;

public class LifeIndexDetailsDialog extends Dialog {

    private Context mContext;
    private LifeIndexEntity lifeIndexEntity;

    public LifeIndexDetailsDialog(Context context, LifeIndexEntity lifeIndexEntity) {
        super(context, R.style.CommonDialog);
        this.mContext = context;
        this.lifeIndexEntity = lifeIndexEntity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_lifeinex_details_dialog);

        Window window = getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
            window.setWindowAnimations(R.style.anim_fade);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }

        initView();

    }

    private void initView() {
        findViewById(R.id.lly_lifeinex_div).setOnClickListener(view -> dismiss());//点击区域外关闭

        TextView tvLifeIndexName = findViewById(R.id.tv_life_index_name);
        TextView tvLifeIndexContent = findViewById(R.id.tv_life_index_content);

        // The entity must be non-null by the time the dialog is shown, since both fields are read
        // directly here.
        tvLifeIndexName.setText(lifeIndexEntity.name);
        tvLifeIndexContent.setText(lifeIndexEntity.text);
    }
}
