/*
 * Builds an information dialog that explains a ranking. create() inflates dialog_designer_rank,
 * makes both the bottom button and the close icon dismiss the dialog, and fills two text views
 * with fixed HTML strings. The builder carries only a Context, and each create() call returns a
 * new, fully wired dialog ready for show().
 */
package com.zenvidex.app.view.component.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvidex.app.R;

public class RankInfoDialog extends Dialog {

    public RankInfoDialog(Context context, int theme) {
        super(context, theme);
    }

    public static class RankInfoDialogBuilder {
        private Context context;


        public RankInfoDialogBuilder(Context context) {
            this.context = context;
        }

        public RankInfoDialog create() {

            // instantiate the dialog with the custom Theme
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Uses the app's R.style.Dialog theme, the same theme MessageDialog uses.
            final RankInfoDialog dialog = new RankInfoDialog(context, R.style.Dialog);
            View layout = inflater.inflate(R.layout.dialog_designer_rank, null);
            TextView mBottom = layout.findViewById(R.id.ensureTxt), mRule = layout.findViewById(R.id.tvRule), mCondition = layout.findViewById(R.id.tvCondition);
            ImageView close = layout.findViewById(R.id.close);
            // set the confirm button


            mBottom.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            close.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            // Html.fromHtml turns the font tag into a colored span. Only the leading label is
            // drawn in the given color, and the rest keeps the view's text color.
            mRule.setText(Html.fromHtml("<font color='#282A2C'>榜单说明：</font>「设计师榜单」是基于家装通APP用户数据，综合设计师的关注、收藏、从业年限，及其作品的点赞、收藏等多种维度得出排名，帮助用户降低决策成本，能够轻松地了解并找到心仪的设计师。"));

            mCondition.setText(Html.fromHtml("<font color='#282A2C'>入榜门槛：</font>家装通认证设计师。"));

            dialog.setContentView(layout);
            return dialog;
        }

    }
}
