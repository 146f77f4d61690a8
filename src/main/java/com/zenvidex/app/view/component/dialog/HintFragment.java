package com.zenvidex.app.view.component.dialog;

import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

/**
 * Shows one message from the server with a button that closes it. Build it with newInstance so
 * the message is in the arguments.
 */
public class HintFragment extends DialogFragment {
    private static final String ARG_MESSAGE = "message";

    public static HintFragment newInstance(String message) {
        HintFragment fragment = new HintFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MESSAGE, message);
        fragment.setArguments(args);
        return fragment;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new AlertDialog.Builder(requireContext())
                .setMessage(requireArguments().getString(ARG_MESSAGE))
                .setPositiveButton("知道了", null)
                .create();
    }
}
