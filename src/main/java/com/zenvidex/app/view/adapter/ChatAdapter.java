/*
 * Renders a customer-service chat as a list of ten row kinds. Each row's kind comes from the
 * message type, its reply flag and, for goods, its isSendGood flag. getItemViewType and getView
 * test these conditions in the same order, so a recycled view handed to a branch was built by that
 * same branch, and its tag holds the holder class that branch casts to. Rows call back into
 * ServiceCenterActivity to send questions or goods, and they open picture, goods-detail and
 * solution screens. Voice rows share one MediaPlayer and the currently animated icon through
 * package-visible fields that VoiceClickListener and its prepared and completion listeners set and
 * clear.
 */
package com.zenvidex.app.view.adapter;

import android.graphics.Paint;
import android.media.MediaPlayer;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenvidex.app.R;
import com.zenvidex.app.model.enums.MessageEnum;
import com.zenvidex.app.model.response.user.Chat;
import com.zenvidex.app.util.CheckUtil;
import com.zenvidex.app.util.DateUtil;
import com.zenvidex.app.util.DebouncedClickListener;
import com.zenvidex.app.util.DisplayUtil;
import com.zenvidex.app.util.Logger;
import com.zenvidex.app.view.activity.PictureViewActivity;
import com.zenvidex.app.view.activity.help.BargainSolutionActivity;
import com.zenvidex.app.view.activity.market.GoodsDetailActivity;
import com.zenvidex.app.view.activity.personal.ServiceCenterActivity;
import com.zenvidex.app.view.adapter.baselistadapter.BindingArrayAdapter;
import com.zenvidex.app.view.component.MyListView;
import com.zenvidex.app.view.component.SmartImageView;

import java.util.List;

public class ChatAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    /**
     * Held by reference from setMessages and null before that call, so getCount reports zero rows
     * until then. bindTime reads the neighbouring entry, so list order is display order.
     */
    private List<Chat.Msg> messages;
    /**
     * Only passed on to GoodsDetailActivity when a goods card is tapped.
     */
    private String chatId;
    private ServiceCenterActivity activity;
    /**
     * Shared by every voice row, so at most one clip loads or plays at a time; it is null when
     * idle. VoiceClickListener creates it, and either VoiceClickListener or
     * VoiceCompletionListener releases and clears it.
     */
    MediaPlayer mediaPlayer;
    /**
     * Icon of the voice row whose clip most recently reached the prepared state, set by
     * VoicePreparedListener.
     */
    ImageView playingImage;


    public ChatAdapter(ServiceCenterActivity activity, String chatId) {
        this.inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.chatId = chatId;
    }

    private boolean isFaqMsg(Chat.Msg msg) {
        return MessageEnum.FAQ.getType().equals(msg.message_type);
    }

    private boolean isGoodMsg(Chat.Msg msg) {
        return MessageEnum.GOOD.getType().equals(msg.message_type);
    }

    private boolean isImageMsg(Chat.Msg msg) {
        return MessageEnum.IMAGE.getType().equals(msg.message_type);
    }

    private boolean isTextMsg(Chat.Msg msg) {
        return MessageEnum.TEXT.getType().equals(msg.message_type);
    }

    private boolean isSolutionMsg(Chat.Msg msg) {
        return MessageEnum.SOLUTION.getType().equals(msg.message_type);
    }

    private boolean isVoiceMsg(Chat.Msg msg) {
        return MessageEnum.VOICE.getType().equals(msg.message_type);
    }

    /**
     * Hides the time label when DateUtil.isWithinHalfHour judges this message close to the one
     * above it, so a burst of messages shows a single time; otherwise it shows month, day and
     * time. The first row compares against 0 as its previous time. Both branches set visibility,
     * because the label may come from a recycled row.
     */
    private void bindTime(int position, Chat.Msg msg, TextView timeView) {
        long previousMessageTimestamp = position == 0 ? 0 : this.messages.get(position - 1).getAddTime();
        long thisMessageTimestamp = msg.getAddTime();
        boolean isWithinHalfOfHour = DateUtil.isWithinHalfHour(thisMessageTimestamp, previousMessageTimestamp);
        if (isWithinHalfOfHour) {
            timeView.setVisibility(View.GONE);
        } else {
            timeView.setVisibility(View.VISIBLE);
            timeView.setText(DateUtil.formatMonthDayTime(msg.getAddTime()));
        }
    }

    /**
     * Returns the shared voice player, or null when no clip is loading or playing.
     */
    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    @Override
    public int getCount() {
        return messages == null ? 0 : messages.size();

    }

    /**
     * Returns null for a null or empty list; when entries are present, a position out of range
     * throws from List.get.
     */
    @Override
    public Object getItem(int position) {
        if (messages != null && messages.size() > 0) {
            return messages.get(position);
        }
        return null;

    }

    /**
     * The id is the position itself, so ids shift when messages are inserted before a row.
     */
    @Override
    public long getItemId(int position) {
        return position;

    }

    /**
     * Maps a message to its layout slot: text is 0 (own) or 2, image is 1 (own) or 3, goods with
     * isSendGood is 5 (own) or 6, and other goods is 4 whatever the sender. FAQ is 7, solution 8,
     * voice 9, and anything else -1. The isSendGood test has to come before the plain goods test,
     * or send-goods cards would fall into slot 4. Own and other rows get separate slots because
     * getView picks their layout only when inflating.
     */
    @Override
    public int getItemViewType(int position) {
        Chat.Msg msg = messages.get(position);
        if (isTextMsg(msg)) {
            if (isOwnMessage(msg.reply)) {
                return 0;
            } else {
                return 2;
            }

        }
        if (isImageMsg(msg)) {
            if (isOwnMessage(msg.reply)) {
                return 1;
            } else {
                return 3;
            }

        }
        if (isGoodMsg(msg) && msg.isSendGood) {
            if (isOwnMessage(msg.reply)) {
                return 5;
            } else {
                return 6;
            }

        }
        if (isGoodMsg(msg)) {
            return 4;
        }
        if (isFaqMsg(msg)) {
            return 7;
        }
        if (isSolutionMsg(msg)) {
            return 8;
        }
        if (isVoiceMsg(msg)) {
            return 9;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() {
        // Has to exceed the largest slot returned by getItemViewType; slots 0 to 9 make ten.
        return 10;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {
        // Branches test the same conditions in the same order as getItemViewType, which is what
        // keeps the cast of a recycled view's tag valid.
        final Chat.Msg msg = messages.get(position);
        if (isTextMsg(msg)) {
            TextViewHolder holder = null;
            // The left or right layout is fixed at inflation. A recycled view reaches this point
            // only for the same slot, so its side already matches this message.
            if (view == null) {
                if (isOwnMessage(msg.reply)) {
                    view = inflater.inflate(R.layout.item_chat_right, parent, false);
                } else {
                    view = inflater.inflate(R.layout.item_chat_left, parent, false);
                }
                holder = new TextViewHolder();
                holder.timeView = (TextView) view.findViewById(R.id.timeView);
                holder.avatar = (SmartImageView) view.findViewById(R.id.ivAvatar);
                holder.contentView = (TextView) view.findViewById(R.id.content);
                holder.linkView = (TextView) view.findViewById(R.id.tvLink);
                // Own-message layouts get no name view, so nameView stays null in their holders;
                // every later use sits behind the same isOwnMessage test.
                if (!isOwnMessage(msg.reply)) {
                    holder.nameView = (TextView) view.findViewById(R.id.tvName);
                }
                view.setTag(holder);
            } else {
                holder = (TextViewHolder) view.getTag();
            }
            holder.avatar.setImageUrl(msg.face);
            if (isOwnMessage(msg.reply)) {
                holder.contentView.setBackgroundResource(R.drawable.icon_chat_pop_right);
            } else {
                holder.contentView.setBackgroundResource(R.drawable.icon_chat_pop_left);
            }
            if (!isOwnMessage(msg.reply)) {
                if (CheckUtil.isStringNotEmpty(msg.name)) {
                    holder.nameView.setText(msg.name);
                    holder.nameView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }

            }
            // Answer messages get an underlined link whose tap asks the activity to append the FAQ
            // list to the chat. Other messages hide the link, which a recycled row may still be
            // showing.
            if (msg.isAnswer) {
                holder.contentView.setText(msg.content);
                holder.linkView.setVisibility(View.VISIBLE);
                holder.linkView.setText("点击查看其他问题解决办法");
                holder.linkView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                holder.linkView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.appendFaqMessage();
                    }
                });
            } else {
                holder.linkView.setVisibility(View.GONE);
                holder.contentView.setText(msg.content);
            }
            bindTime(position, msg, holder.timeView);
            final TextViewHolder finalHolder = holder;
            // Long-pressing copies the bubble's current text; returning false leaves the event
            // unconsumed.
            holder.contentView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    CheckUtil.copyToClipboard(finalHolder.contentView.getText().toString());
                    return false;
                }
            });
        } else if (isImageMsg(msg)) {
            PictureViewHolder holder = null;
            if (view == null) {
                if (isOwnMessage(msg.reply)) {
                    view = inflater.inflate(R.layout.item_chat_image_right, parent, false);
                } else {
                    view = inflater.inflate(R.layout.item_chat_image_left, parent, false);
                }
                holder = new PictureViewHolder();
                holder.timeView = (TextView) view.findViewById(R.id.tvImageTime);
                holder.avatar = (SmartImageView) view.findViewById(R.id.avatar);
                holder.pictureImage = (SmartImageView) view.findViewById(R.id.picture);
                holder.thumbView = (ImageView) view.findViewById(R.id.iv_thumb);
                if (!isOwnMessage(msg.reply)) {
                    holder.nameView = (TextView) view.findViewById(R.id.tvImageName);
                }
                view.setTag(holder);
            } else {
                holder = (PictureViewHolder) view.getTag();
            }
            if (!isOwnMessage(msg.reply)) {
                if (CheckUtil.isStringNotEmpty(msg.name)) {
                    holder.nameView.setText(msg.name);
                    holder.nameView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
            // Without a thumb, the picture gets an empty URL.
            holder.pictureImage.setImageUrl(msg.thumb != null ? msg.thumb.pic_url : "");
            holder.avatar.setImageUrl(msg.face);
            // The picture and the tap overlay both take the thumb's size, used directly as pixels,
            // when its width and height are both non-zero; otherwise they wrap their content. A
            // thumb of 200 by 150 gives two views 200 px wide and 150 px high.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            if (msg.thumb != null) {
                if (msg.thumb.height != 0 && msg.thumb.width != 0) {
                    layoutParams.height = msg.thumb.height;
                    layoutParams.width = msg.thumb.width;
                }

            }
            holder.pictureImage.setLayoutParams(layoutParams);
            holder.thumbView.setLayoutParams(layoutParams);


            bindTime(position, msg, holder.timeView);

            // The tap opens the full picture from msg.pic rather than the thumb, read from the
            // captured message at the moment of the tap.
            holder.thumbView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    parent.getContext().startActivity(PictureViewActivity.buildSingleImageIntent(parent.getContext(), msg.pic.pic_url));
                }
            });
        } else if (isGoodMsg(msg) && msg.isSendGood) {
            // Send-goods cards use one layout for both senders even though they have two slots,
            // and they carry no avatar, name or time.
            GoodsViewHolder holder = null;
            if (view == null) {
                holder = new GoodsViewHolder();
                view = inflater.inflate(R.layout.item_chat_goods_send, parent, false);
                holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
                holder.goodsImage = (SmartImageView) view.findViewById(R.id.ivGoodsImage);
                holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
                holder.container = (RelativeLayout) view.findViewById(R.id.container);
                holder.actionView = (TextView) view.findViewById(R.id.actionView);
                view.setTag(holder);
            } else {
                holder = (GoodsViewHolder) view.getTag();
            }
            if (msg.product != null) {
                holder.titleView.setText(msg.product.name);
                holder.goodsImage.setImageUrl((msg.product.pic));
                holder.priceView.setText("￥" + msg.product.price);
            } else {
                holder.titleView.setText("");
                holder.goodsImage.setImageUrl("");
                holder.priceView.setText("");
            }


            holder.container.setBackgroundResource(R.drawable.icon_chat_pop_goods);
            // Tapping the action sends this product as a shop message through the activity, with
            // the SKU id as text; a card without a product ignores the tap.
            holder.actionView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.product == null) {
                        return;
                    }
                    activity.sendShopMessage(String.valueOf(msg.product.sku_id), msg.product.name, msg.product.price);
                }
            });
        } else if (isGoodMsg(msg)) {
            Logger.logError(msg.reply + " " + msg.add_time + "");
            // Goods cards from both senders share slot 4, so a recycled view may have the other
            // side's layout. This branch therefore ignores the passed view and inflates a new one
            // on every call.
            GoodsViewHolder holder = new GoodsViewHolder();
            if (isOwnMessage(msg.reply)) {
                view = inflater.inflate(R.layout.item_chat_goods_right, parent, false);
            } else {
                view = inflater.inflate(R.layout.item_chat_goods, parent, false);
            }

            holder.titleView = (TextView) view.findViewById(R.id.tvTitle);
            holder.goodsImage = (SmartImageView) view.findViewById(R.id.ivGoodsImage);
            holder.priceView = (TextView) view.findViewById(R.id.tvPrice);
            holder.avatar = (SmartImageView) view.findViewById(R.id.ivGoodsAvatar);
            holder.timeView = (TextView) view.findViewById(R.id.tvGoodsTime);
            if (!isOwnMessage(msg.reply)) {

                holder.nameView = (TextView) view.findViewById(R.id.tvGoodsName);
            }
            holder.container = (RelativeLayout) view.findViewById(R.id.container);
            view.setTag(holder);
            if (!isOwnMessage(msg.reply)) {
                if (CheckUtil.isStringNotEmpty(msg.name)) {
                    holder.nameView.setText(msg.name);
                    holder.nameView.setVisibility(View.VISIBLE);
                } else {
                    holder.nameView.setVisibility(View.GONE);
                }
            }
            holder.avatar.setImageUrl(msg.face);
            bindTime(position, msg, holder.timeView);
            if (msg.product != null) {
                holder.titleView.setText(msg.product.name);
                holder.goodsImage.setImageUrl((msg.product.pic));
                holder.priceView.setText("￥" + msg.product.price);
            } else {
                holder.titleView.setText("");
                holder.goodsImage.setImageUrl("");
                holder.priceView.setText("");
            }
            // Tapping the card opens the product's detail screen, passing this chat's id; a card
            // without a product ignores the tap.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (msg.product == null) {
                        return;
                    }
                    activity.startActivity(GoodsDetailActivity.newIntent(activity, msg.product.sku_id, chatId));
                }
            });
        } else if (isFaqMsg(msg)) {
            FaqViewHolder holder = null;

            if (view == null) {
                holder = new FaqViewHolder();
                view = inflater.inflate(R.layout.item_chat_faq_question, parent, false);
                holder.faqList = (MyListView) view.findViewById(R.id.faqList);
                view.setTag(holder);
            } else {
                holder = (FaqViewHolder) view.getTag();
            }
            // A new FaqAdapter is built and filled from msg.faqs on every bind, so a recycled list
            // never keeps the previous message's questions.
            BindingArrayAdapter<Chat.FAQ> faqAdapter = new FaqAdapter(view.getContext());
            holder.faqList.setAdapter(faqAdapter);
            faqAdapter.setData(msg.faqs);
            // The listener's own parameters shadow getView's parent and position. Here position is
            // the tapped row of the question list, used as an index into msg.faqs of the captured
            // message, and that entry's faq_id is sent as a question.
            holder.faqList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    activity.sendQuestion(msg.faqs.get(position).faq_id);
                }
            });
        } else if (isSolutionMsg(msg)) {
            Log.d("position", position + "");
            SolutionViewHolder holder = null;
            if (view == null) {
                holder = new SolutionViewHolder();
                view = inflater.inflate(R.layout.item_chat_solution, parent, false);
                holder.imageView = (SmartImageView) view.findViewById(R.id.ivTitle);
                holder.timeView = (TextView) view.findViewById(R.id.tvSolutionTime);
                holder.titleView = (TextView) view.findViewById(R.id.tvSolutionTitle);
                holder.nameView = (TextView) view.findViewById(R.id.tvSolutionName);
                holder.container = (RelativeLayout) view.findViewById(R.id.solutionContainer);
                holder.priceView = (TextView) view.findViewById(R.id.tvSolutionPrice);
                view.setTag(holder);
            } else {
                holder = (SolutionViewHolder) view.getTag();
            }
            // Solution cards have no own or other side; the sender name shows only when it is
            // non-empty.
            if (CheckUtil.isStringNotEmpty(msg.name)) {
                holder.nameView.setText(msg.name);
                holder.nameView.setVisibility(View.VISIBLE);
            } else {
                holder.nameView.setVisibility(View.GONE);
            }
            holder.imageView.setImageUrl(msg.face);
            bindTime(position, msg, holder.timeView);
            holder.titleView.setText(msg.solution.name);
            holder.priceView.setText(msg.solution.price);
            // The debounced listener opens the bargain solution screen for this card's
            // solution_id.
            holder.container.setOnClickListener(new DebouncedClickListener() {

                @Override
                protected void onSafeClick(View v) {
                    activity.startActivity(BargainSolutionActivity.newIntent(activity, msg.solution.solution_id));
                }
            });
        } else if (isVoiceMsg(msg)) {
            VoiceViewHolder holder = null;
            if (view == null) {
                holder = new VoiceViewHolder();
                view = inflater.inflate(R.layout.item_chat_voice, parent, false);
                holder.avatar = (SmartImageView) view.findViewById(R.id.ivVoiceAvatar);
                holder.voiceIcon = (SmartImageView) view.findViewById(R.id.voiceIcon);
                holder.timeView = (TextView) view.findViewById(R.id.tvVoiceTime);
                holder.voiceLayout = (RelativeLayout) view.findViewById(R.id.voiceLayout);
                holder.durationView = (TextView) view.findViewById(R.id.voice_duration);
                view.setTag(holder);
            } else {
                holder = (VoiceViewHolder) view.getTag();
            }
            // bubble width grows with the voice duration
            holder.voiceLayout.getLayoutParams().width = DisplayUtil.dpIntToPx(89 + msg.voice.duration);
            holder.avatar.setImageUrl(msg.face);
            bindTime(position, msg, holder.timeView);
            // The label is the raw duration with two single quotes appended. With a duration of
            // 10, the bubble is 89 + 10 = 99 dp wide and the label reads 10''.
            holder.durationView.setText(msg.voice.duration + "''");
            // Every bind resets the icon to the chatfrom_voice_playing_f3 image, so a recycled row
            // does not keep another clip's animation.
            holder.voiceIcon.setImageResource(R.mipmap.chatfrom_voice_playing_f3);
            // A fresh listener per bind captures this row's holder and message, so a tap plays the
            // clip the row currently shows.
            holder.voiceLayout.setOnClickListener(new VoiceClickListener(this, holder, msg)

            );
        }
        return view;
    }

    /**
     * Keeps the caller's list by reference and redraws all rows.
     */
    public void setMessages(List<Chat.Msg> messages) {
        this.messages = messages;
        notifyDataSetChanged();
    }

    // a reply flag of 0 marks a message sent by the user
    private boolean isOwnMessage(int reply) {
        return 0 == reply;
    }

    private static class TextViewHolder {
        TextView contentView;
        SmartImageView avatar;
        TextView nameView;
        TextView linkView;
        TextView timeView;
    }

    private static class PictureViewHolder {
        SmartImageView pictureImage;
        SmartImageView avatar;
        ImageView thumbView;
        TextView nameView;
        TextView timeView;
    }

    private static class GoodsViewHolder {
        SmartImageView goodsImage;
        SmartImageView avatar;
        TextView titleView;
        TextView priceView;
        TextView nameView;
        TextView actionView;
        TextView timeView;
        RelativeLayout container;
    }

    private static class FaqViewHolder {
        public MyListView faqList;
    }

    private static class SolutionViewHolder {
        SmartImageView imageView;
        TextView titleView;
        TextView nameView;
        TextView priceView;
        TextView timeView;
        RelativeLayout container;

    }

    /**
     * Package-visible, unlike the other holders, because VoiceClickListener and its completion and
     * prepared listeners change voiceIcon directly.
     */
    static class VoiceViewHolder {
        SmartImageView avatar;
        SmartImageView voiceIcon;
        RelativeLayout voiceLayout;
        TextView timeView;
        TextView durationView;
    }
}
