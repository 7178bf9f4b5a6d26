package com.bradano.common.base;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.bradano.common.R;
import com.bradano.common.weiget.LoadingDialog;

/**
 * Base for the app's fragments: each one builds its own view and calls init() itself; this class
 * gives the loading dialog and opening screens with a "data" bundle, as BaseActivity does.
 */
public abstract class BaseFragment extends Fragment {
    private LoadingDialog loading_dialog = null;

    public abstract void init();

    public abstract void loadData();

    public void onDialogStart() {
        if (loading_dialog == null) {
            loading_dialog = new LoadingDialog(getActivity());
            loading_dialog.setText(getString(R.string.dialog_loading));
        }
        if (!loading_dialog.isShowing()) {
            loading_dialog.show();
        }
    }

    public void onDialogEnd() {
        if (null != loading_dialog && loading_dialog.isShowing()) {
            loading_dialog.dismiss();
        }
    }

    @Override
    public void onDestroy() {
        onDialogEnd();
        super.onDestroy();
    }

    public void openActivity(Class<?> to_activity, Bundle data) {
        Intent intent = new Intent(getActivity(), to_activity);
        if (data != null) {
            intent.putExtra("data", data);
        }
        startActivity(intent);
    }
}
