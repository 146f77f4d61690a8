/*
 * Builds a message dialog from an inflated layout through MessageDialogBuilder. The builder's
 * setters only record values. create() inflates layout_common_dialog and shows or hides the title,
 * message, image, icon and cancel button according to what was set. It then wires the close,
 * cancel and confirm views either to dismiss or to the given listeners. Each create() call makes a
 * new dialog, and settings made afterwards don't reach a dialog already created.
 */
package com.zenvidex.app.view.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.util.DisplayUtil;

/**
 * 对话框
 */
public class MessageDialog extends Dialog {


    public MessageDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Collects the dialog's texts, resources and listeners; a zero resource id or a null text
     * means that part was not set.
     */
    public static class MessageDialogBuilder {
        private String message;
        private String title;
        private String negativeText;
        private String positiveText;
        private DialogInterface.OnClickListener negativeListener, positiveListener;
        private Context context;
        private int iconRes;
        private int imageRes;
        private boolean showNegativeButton = true;

        public MessageDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * Returns nothing, unlike the other setters, so it cannot be part of a chain of calls.
         */
        public void setIcon(int resid) {
            this.iconRes = resid;
        }


        public MessageDialogBuilder setShowNegativeButton(boolean showNegativeButton) {
            this.showNegativeButton = showNegativeButton;
            return this;
        }

        public MessageDialogBuilder setMessage(String message) {
            this.message = message;
            return this;
        }


        public MessageDialogBuilder setNegativeButton(String negativeButton, DialogInterface.OnClickListener listener) {
            this.negativeText = negativeButton;
            this.negativeListener = listener;
            return this;
        }

        public MessageDialogBuilder setPositiveButton(String positiveButton, DialogInterface.OnClickListener listener) {
            this.positiveText = positiveButton;
            this.positiveListener = listener;
            return this;
        }

        public MessageDialogBuilder setTitle(String title) {
            this.title = title;
            return this;
        }

        public MessageDialogBuilder setImageResource(int imageRes) {
            this.imageRes = imageRes;
            return this;
        }

        public MessageDialog create() {

            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            final MessageDialog dialog = new MessageDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.layout_common_dialog, null);
            // The message view is found by the Material library's message id, not an app id, so
            // the layout must use that id for it.
            TextView mMessage = layout.findViewById(com.google.android.material.R.id.message), mTitle = layout.findViewById(R.id.titleTxt), mCancel = layout.findViewById(R.id.cancelTxt), mConfirm = layout.findViewById(R.id.ensureTxt);
            ImageView close = layout.findViewById(R.id.close);
            ImageView mImage = layout.findViewById(R.id.image);

            // hide the cancel button if not wanted
            if (!showNegativeButton) mCancel.setVisibility(View.GONE);
            // An image id of 0 means none was set, and the image view is then left as the layout
            // defines it.
            if (imageRes != 0) {
                mImage.setVisibility(View.VISIBLE);
                mImage.setImageResource(imageRes);
            }
            if (title != null) {
                mTitle.setText(title);
                mTitle.setVisibility(View.VISIBLE);
            } else mTitle.setVisibility(View.GONE);

            // set the content message
            if (message != null) mMessage.setText(message);
            else mMessage.setVisibility(View.GONE);

            if (iconRes != 0) {
                // setCompoundDrawables draws nothing unless the drawable has bounds, so they are
                // first set to its minimum size. The icon then sits left of the message with 8 dp
                // of padding.
                Drawable drawable = context.getResources().getDrawable(iconRes);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                mMessage.setCompoundDrawables(drawable, null, null, null);
                mMessage.setCompoundDrawables(drawable, null, null, null);
                mMessage.setCompoundDrawablePadding(DisplayUtil.dpIntToPx(8));
            }
            // set the cancel button
            if (negativeText != null) {
                mCancel.setVisibility(View.VISIBLE);
                mCancel.setText(negativeText);
            }
            // The close icon dismisses the dialog whatever listeners were given.
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            mCancel.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without a listener the cancel button just dismisses the dialog. With one,
                    // neither button dismisses the dialog itself.
                    if (negativeListener != null) negativeListener.onClick(dialog, DialogInterface.BUTTON_NEGATIVE);
                    else dialog.dismiss();
                }
            });
            // set the confirm button


            if (positiveText != null) mConfirm.setText(positiveText);
            // Unlike the close icon, a confirm click never dismisses the dialog itself; the
            // listener receives the dialog and must dismiss it if needed.
            mConfirm.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Called without a null check, so setPositiveButton must have supplied a
                    // listener before the confirm button is clicked.
                    positiveListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
                }
            });
            // Until this call the dialog has no views; the returned dialog is ready for show().
            dialog.setContentView(layout);
            return dialog;
        }

    }
}
