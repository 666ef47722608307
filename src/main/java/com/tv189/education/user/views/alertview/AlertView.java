/*
 * Builds an in-window alert or action sheet by inflating a layout into the activity's content view
 * instead of opening a separate window. The constructor gathers button titles into allButtons,
 * inflates the views for the chosen style, then loads enter and exit animations chosen by the
 * gravity set during inflation. show attaches rootView and plays the enter animation; dismiss
 * plays the exit animation, after which DismissAnimationListener and DismissRunnable remove the
 * view and fire the dismiss listener. Button clicks report an index to AlertItemClickListener, -1
 * for cancel, and then dismiss.
 */
package com.tv189.education.user.views.alertview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.tv189.education.user.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {
    AlertDismissListener dismissListener;
    private String cancelTitle;
    private List<String> otherButtons;
    private List<String> destructiveButtons;
    private String title;
    private String message;
    private Context context;

    private Animation inAnimation;
    private Animation outAnimation;
    private AlertStyle style = AlertStyle.Alert;
    /**
     * One params object, changed by initViews and setBottomMargin and reapplied to
     * contentContainer each time; its initial bottom gravity is overwritten in initViews for both
     * styles.
     */
    private final LayoutParams layoutParams = new LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
    AlertItemClickListener itemClickListener;

    private ViewGroup contentContainer;
    private ViewGroup headerLayout;

    ViewGroup rootView;
    ViewGroup decorContainer;
    // 所有按钮的标题
    private ArrayList<String> allButtons = new ArrayList<>();
    /**
     * Set in initViews to BOTTOM or CENTER and read by the animation factories to pick the enter
     * and exit animations.
     */
    private int gravity = Gravity.CENTER;
    /**
     * True from dismiss() until DismissRunnable removes the view, so repeated dismiss calls during
     * the exit animation do nothing.
     */
    boolean dismissing;
    private final View.OnTouchListener touchListener = new TouchDismissListener(this);

    /**
     * Order matters: style must be set before initData, which checks it, and initViews must run
     * before initAnimations because it sets the gravity the animations depend on. The context must
     * be an Activity, as initViews casts it to reach the window's content view.
     */
    public AlertView(String title, String message, String cancelTitle,
                     String[] destructiveButtons, String[] otherButtons, Context context,
                     AlertStyle style, AlertItemClickListener itemClickListener) {
        this.context = context;
        if (style != null) {
            this.style = style;
        }
        this.itemClickListener = itemClickListener;
        initData(title, message, cancelTitle, destructiveButtons, otherButtons);
        initViews();
        initAnimations();
        onInit();
    }

    private void attachView(View view) {
        decorContainer.addView(view);
        contentContainer.startAnimation(inAnimation);
    }

    /**
     * The header layout is found in fillHeader during construction; the view is appended after its
     * existing children.
     */
    public AlertView addCustomView(View view) {
        headerLayout.addView(view);
        return this;
    }

    public AlertView setDismissListener(AlertDismissListener dismissListener) {
        this.dismissListener = dismissListener;
        return this;
    }

    /**
     * Passing false removes the touch listener, so touches on the outer container no longer
     * dismiss.
     */
    public AlertView setCancelableOnTouch(boolean cancelable) {
        rootView.findViewById(R.id.outmost_container).setOnTouchListener(cancelable ? touchListener : null);
        return this;
    }

    protected void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        decorContainer = (ViewGroup) ((Activity) context).getWindow()
                .getDecorView().findViewById(android.R.id.content);
        rootView = (ViewGroup) inflater.inflate(R.layout.layout_alertview, decorContainer, false);
        rootView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT));
        contentContainer = (ViewGroup) rootView.findViewById(R.id.content_container);
        switch (style) {
            case ActionSheet:
                // Action sheets sit at the bottom with the same margin on left, right and bottom;
                // alerts are centered with side margins only.
                layoutParams.gravity = Gravity.BOTTOM;
                int margin = context.getResources().getDimensionPixelSize(R.dimen.margin_actionsheet_left_right);
                layoutParams.setMargins(margin, 0, margin, margin);
                contentContainer.setLayoutParams(layoutParams);
                gravity = Gravity.BOTTOM;
                inflateActionSheet(inflater);
                break;
            case Alert:
                layoutParams.gravity = Gravity.CENTER;
                int margin2 = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
                layoutParams.setMargins(margin2, 0, margin2, 0);
                contentContainer.setLayoutParams(layoutParams);
                gravity = Gravity.CENTER;
                inflateAlert(inflater);
                break;
        }
    }

    /**
     * Uses the alert side margin for both styles and replaces any margins set in initViews; the
     * value is in pixels.
     */
    public void setBottomMargin(int margin) {
        int margin2 = context.getResources().getDimensionPixelSize(R.dimen.margin_alert_left_right);
        layoutParams.setMargins(margin2, 0, margin2, margin);
        contentContainer.setLayoutParams(layoutParams);
    }

    protected void inflateActionSheet(LayoutInflater inflater) {
        ViewGroup vg = (ViewGroup) inflater.inflate(
                R.layout.layout_alertview_actionsheet, contentContainer);
        fillHeader(vg);

        // 设置按钮列表数据
        setupButtonList();

        // 取消按钮
        TextView tvCancel = (TextView) contentContainer.findViewById(R.id.tvAlertCancel);
        // Without a cancel title the view keeps its layout visibility; its click reports -1 in
        // both cases.
        if (cancelTitle != null) {
            tvCancel.setVisibility(View.VISIBLE);
            tvCancel.setText(cancelTitle);
        }
        tvCancel.setOnClickListener(new ButtonClickListener(-1));
    }

    protected void fillHeader(ViewGroup vg) {
        headerLayout = (ViewGroup) vg.findViewById(R.id.loAlertHeader);
        TextView tvTitle = (TextView) vg.findViewById(R.id.tvAlertTitle);
        TextView tvMsg = (TextView) vg.findViewById(R.id.tvAlertMsg);

        if (title != null) {
            tvTitle.setText(title);
        } else {
            tvTitle.setVisibility(View.GONE);
        }

        if (message != null) {
            // One specific message gets a 17sp text size; every other message keeps the size from
            // the layout.
            if (message.equals("是否确定退出此账号"))
                tvMsg.setTextSize(17);
            tvMsg.setText(message);
        } else {
            tvMsg.setVisibility(View.GONE);
        }
    }

    /**
     * Destructive titles go into allButtons first, then the others, so list positions follow that
     * order. For an Alert with a cancel title and fewer than two other buttons, cancel is put at
     * index 0, e.g. {"OK"} plus cancel gives [cancel, "OK"]; action sheets never get cancel in
     * allButtons because they show it in a separate view.
     */
    protected void initData(String title, String message, String cancelTitle,
                            String[] destructiveButtons, String[] otherButtons) {
        this.title = title;
        this.message = message;

        if (destructiveButtons != null) {
            this.destructiveButtons = Arrays.asList(destructiveButtons);
            allButtons.addAll(this.destructiveButtons);

        }

        if (otherButtons != null) {
            this.otherButtons = Arrays.asList(otherButtons);
            allButtons.addAll(this.otherButtons);
        }

        if (cancelTitle != null) {
            this.cancelTitle = cancelTitle;

            // Alert 且按钮少于两个时，取消按钮放在最前面
            if (style == AlertStyle.Alert && allButtons.size() < 2) {
                allButtons.add(0, cancelTitle);
            }
        }
    }

    /**
     * Items come from allButtons, so the position ItemClickHandler reports indexes into it; the
     * Alert cancel footer is not an adapter item and reports -1 through its own listener.
     */
    protected void setupButtonList() {
        ListView lv = (ListView) contentContainer.findViewById(R.id.alertButtonListView);

        // Action sheets skip this footer because inflateActionSheet already shows cancel in its
        // own view.
        if (cancelTitle != null && style == AlertStyle.Alert) {
            View footer = LayoutInflater.from(context).inflate(
                    R.layout.item_alertbutton, null);
            TextView tvCancel = (TextView) footer.findViewById(R.id.tvAlert);
            tvCancel.setText(cancelTitle);
            tvCancel.setClickable(true);
            tvCancel.setTypeface(Typeface.DEFAULT_BOLD);
            tvCancel.setTextColor(context.getResources().getColor(
                    R.color.textColor_alert_button_cancel));
            tvCancel.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
            tvCancel.setOnClickListener(new ButtonClickListener(-1));
            lv.addFooterView(footer);
        }

        ListAdapter adapter = new AlertButtonAdapter(allButtons, destructiveButtons);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new ItemClickHandler(this));
    }

    protected void inflateAlert(LayoutInflater inflater) {
        ViewGroup vg = (ViewGroup) inflater.inflate(
                R.layout.layout_alertview_alert, contentContainer);

        // 填写Header
        fillHeader(vg);

        // Up to two buttons, cancel included, go side by side; more go in a vertical list.
        if (allButtons.size() <= 2 && (cancelTitle == null || allButtons.get(0) == cancelTitle)) {
            ViewStub vs = (ViewStub) contentContainer.findViewById(
                    R.id.viewStubHorizontal);
            vs.inflate();
            LinearLayout loAlertButtons = (LinearLayout) contentContainer.findViewById(
                    R.id.loAlertButtons);

            // 取消按钮不占位置，其后按钮的位置从 0 开始
            int position = 0;
            for (int i = 0, size = allButtons.size(); i < size; i++) {
                // A thin divider view goes before every button except the first.
                if (i != 0) {
                    View divierView = new View(context);
                    divierView.setBackgroundColor(context.getResources().getColor(
                            R.color.bgColor_divier));
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                            (int) context.getResources().getDimension(R.dimen.size_divier),
                            LayoutParams.MATCH_PARENT);
                    loAlertButtons.addView(divierView, params);
                }

                View view = LayoutInflater.from(context).inflate(
                        R.layout.item_alertbutton, null);
                TextView tvAlert = (TextView) view.findViewById(R.id.tvAlert);
                tvAlert.setClickable(true);

                // A lone button gets the bottom shape; otherwise the first gets the left shape and
                // the last the right, which covers both of two buttons.
                if (allButtons.size() == 1) {
                    tvAlert.setBackgroundResource(R.drawable.bg_alertbutton_bottom);
                } else if (i == 0) {
                    tvAlert.setBackgroundResource(R.drawable.bg_alertbutton_left);
                } else if (i == allButtons.size() - 1) {
                    tvAlert.setBackgroundResource(R.drawable.bg_alertbutton_right);
                }

                String strItem = allButtons.get(i);
                tvAlert.setText(strItem);

                if (strItem == cancelTitle) {
                    tvAlert.setTypeface(Typeface.DEFAULT_BOLD);
                    tvAlert.setTextColor(context.getResources().getColor(
                            R.color.textColor_alert_button_cancel));
                    tvAlert.setOnClickListener(new ButtonClickListener(-1));
                    // Worked example: for [cancel, "OK"], position becomes -1 here, the listener
                    // set just below is an equal -1 listener, and position returns to 0 so "OK"
                    // reports 0; without cancel, ["A", "B"] report 0 and 1.
                    position--;
                } else if (destructiveButtons != null
                        && destructiveButtons.contains(strItem)) {
                    tvAlert.setTextColor(context.getResources().getColor(
                            R.color.textColor_alert_button_destructive));
                }
                tvAlert.setOnClickListener(new ButtonClickListener(position));
                position++;

                loAlertButtons.addView(view, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                        LayoutParams.WRAP_CONTENT, 1.0f));
            }

        } else {
            ViewStub vs = (ViewStub) contentContainer
                    .findViewById(R.id.viewStubVertical);
            // Reached with more than two buttons, or with two non-cancel buttons alongside a
            // cancel title.
            vs.inflate();
            setupButtonList();
        }
    }

    protected void initAnimations() {
        inAnimation = createInAnimation();
        outAnimation = createOutAnimation();
    }

    protected void onInit() {

    }

    /**
     * 显示该Alert
     */
    public void show() {
        // Prevents adding rootView twice; isShowing counts any view with the outmost_container id
        // inside the content view.
        if (isShowing()) {
            return;
        }
        attachView(rootView);
    }

    /**
     * 是否显示中
     *
     * @return 是否显示中
     */
    public boolean isShowing() {
        return decorContainer.findViewById(R.id.outmost_container) != null;
    }

    /**
     * 关闭Alert
     */
    public void dismiss() {
        // The view stays attached while the exit animation plays; DismissRunnable removes it later
        // and clears the flag.
        if (dismissing) {
            return;
        }
        outAnimation.setAnimationListener(new DismissAnimationListener(this));
        contentContainer.startAnimation(outAnimation);
        dismissing = true;
    }

    /**
     * 获取显示的动画
     *
     * @return Alert显示的动画
     */
    public Animation createInAnimation() {
        int res = AnimationResolver.getAnimationResource(gravity, true);
        return AnimationUtils.loadAnimation(context, res);
    }

    /**
     * 获取隐藏的动画
     *
     * @return Alert隐藏的动画
     */
    public Animation createOutAnimation() {
        int res = AnimationResolver.getAnimationResource(gravity, false);
        return AnimationUtils.loadAnimation(this.context, res);
    }

    /**
     * Holds the fixed index one button reports, -1 for cancel; the callback runs before dismiss
     * starts the exit animation.
     */
    class ButtonClickListener implements View.OnClickListener {
        private int i;

        public ButtonClickListener(int i) {
            this.i = i;
        }

        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(AlertView.this, i);
            }
            dismiss();
        }
    }

    public enum AlertStyle {
        ActionSheet, Alert
    }
}
