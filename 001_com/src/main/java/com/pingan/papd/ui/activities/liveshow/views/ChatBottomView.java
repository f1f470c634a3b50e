package com.pingan.papd.ui.activities.liveshow.views;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixrovo.hm.sdk.android.entity.liveshow.PresentListVO;
import com.ixrovo.hm.sdk.android.entity.liveshow.PresentVO;
import com.pingan.papd.R;

/**
 * The bar under the live room's chat: the text input with its send button, and the gift button
 * that opens the gift panel (GiftSendView) with the balances, the count and the gift's send.
 * What the user does goes to the listener the chat tab set (the live chat's or the replay's).
 */
public class ChatBottomView extends LinearLayout {
    /** price types of a gift: paid with gold or with diamonds */
    public static final int PRICE_GOLD = 20;
    public static final int PRICE_DIAMOND = 40;

    /** The live chat's listener. */
    public interface OnChatBottomViewListener {
        void onCountItemClick(View anchor);

        void onSendClikc(String txt);

        void onOpenGiftList();

        void onSendGiftMessage(String giftName, int giftIcon);

        void onReLoadGiftConfig();

        void onConfigGiftItem(View clickView);

        void onClickTopInfoView(View clickView);

        void onOpenRecharge();
    }

    /** The replay chat's listener. */
    public interface ChatBottomInteractLisenter {
        void onGiftSend(String itemId, String giftCount, String currentGold, String currentDiamond, TextView active);

        void onGetPresentList();

        void onSendClick(String chatText, String currentGold, String currentDiamond, TextView active);

        void onPullViewPager();

        void onSlideVideoDefinition();

        void inputClcik();

        void onPullChatGame();
    }

    /** The gift panel's buttons. */
    public interface GiftSendListener {
        void onSend(PresentVO gift, String count);

        void onCountClick(View anchor);

        void onClose();

        void onRecharge();

        void onRetry();
    }

    private final Activity activity;
    private final LinearLayout chatContainer;
    private final EditText inputView;
    private final TextView sendView;
    private final GiftSendView giftSendView;
    private OnChatBottomViewListener chatListener;
    private ChatBottomInteractLisenter interactListener;
    private String gold = "0";
    private String diamond = "0";

    public ChatBottomView(Activity activity, LinearLayout chatContainer) {
        super(activity);
        this.activity = activity;
        this.chatContainer = chatContainer;
        setOrientation(VERTICAL);
        LayoutInflater.from(activity).inflate(R.layout.live_chat_bottom_view, this, true);
        inputView = (EditText) findViewById(R.id.et_input);
        sendView = (TextView) findViewById(R.id.tv_send);
        giftSendView = (GiftSendView) findViewById(R.id.gift_send_view);
        giftSendView.setVisibility(GONE);
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputView.getText().toString();
                if (chatListener != null) {
                    chatListener.onSendClikc(text);
                }
                if (interactListener != null) {
                    interactListener.onSendClick(text, gold, diamond, sendView);
                }
            }
        });
        inputView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setGiftViewVis(false);
                if (interactListener != null) {
                    interactListener.inputClcik();
                }
            }
        });
        findViewById(R.id.iv_gift).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean open = !getGiftViewVis();
                hideInput();
                setGiftViewVis(open);
                if (open) {
                    if (chatListener != null) {
                        chatListener.onOpenGiftList();
                    }
                    if (interactListener != null) {
                        interactListener.onGetPresentList();
                    }
                }
            }
        });
        giftSendView.setLisenter(new GiftSendListener() {
            @Override
            public void onSend(PresentVO gift, String count) {
                if (gift == null) {
                    return;
                }
                if (chatListener != null) {
                    chatListener.onSendGiftMessage(gift.title, 0);
                }
                if (interactListener != null) {
                    interactListener.onGiftSend(String.valueOf(gift.id), count, gold, diamond, sendView);
                }
            }

            @Override
            public void onCountClick(View anchor) {
                if (chatListener != null) {
                    chatListener.onCountItemClick(anchor);
                }
            }

            @Override
            public void onClose() {
                setGiftViewVis(false);
            }

            @Override
            public void onRecharge() {
                if (chatListener != null) {
                    chatListener.onOpenRecharge();
                }
            }

            @Override
            public void onRetry() {
                if (chatListener != null) {
                    chatListener.onReLoadGiftConfig();
                }
                if (interactListener != null) {
                    interactListener.onGetPresentList();
                }
            }
        });
    }

    public void setChatBottomViewLisenter(OnChatBottomViewListener listener) {
        this.chatListener = listener;
    }

    public void setChatBottomViewLisenter(ChatBottomInteractLisenter listener) {
        this.interactListener = listener;
    }

    public void setCount(String count) {
        giftSendView.setCount(count);
    }

    public String getCount() {
        return giftSendView.getCount();
    }

    public void setHintInput(String hint) {
        inputView.setHint(hint);
    }

    public void setGold(String gold) {
        this.gold = gold;
        giftSendView.setGold(gold);
    }

    public void setDiamond(String diamond) {
        this.diamond = diamond;
        giftSendView.setDiamond(diamond);
    }

    public void setmGiftSendViewData(PresentListVO data) {
        giftSendView.setData(data);
    }

    public void clearInput() {
        inputView.setText("");
    }

    public void hideInput() {
        inputView.clearFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(inputView.getWindowToken(), 0);
        }
    }

    public void dismissInput() {
        hideInput();
    }

    /** Opens the keyboard on the input (to type a count of one's own). */
    public void showCustomKeyboard(boolean show) {
        if (!show) {
            hideInput();
            return;
        }
        inputView.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(inputView, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void setGiftViewVis(boolean visible) {
        giftSendView.setVisibility(visible ? VISIBLE : GONE);
    }

    public boolean getGiftViewVis() {
        return giftSendView.getVisibility() == VISIBLE;
    }

    /** The price type of the selected gift (PRICE_GOLD, PRICE_DIAMOND), 0 without one. */
    public int getPayTypeCur() {
        PresentVO gift = giftSendView.giftAdapter != null ? giftSendView.giftAdapter.getSelectedGift() : null;
        return gift != null ? gift.priceType : 0;
    }

    /** Whether the balance of the selected gift's price type pays count of it. */
    public boolean isAffordPresent(int count) {
        PresentVO gift = giftSendView.giftAdapter != null ? giftSendView.giftAdapter.getSelectedGift() : null;
        if (gift == null) {
            return false;
        }
        long balance = amountOf(gift.priceType == PRICE_DIAMOND ? diamond : gold);
        return gift.price * (long) count <= balance;
    }

    private static long amountOf(String shown) {
        String digits = shown == null ? "" : shown.replaceAll("[^0-9]", "");
        try {
            return digits.length() == 0 ? 0 : Long.parseLong(digits);
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }
}
