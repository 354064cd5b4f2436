/*
 * Builds the call screen's slide controls once the bottom view has a measured width, since every
 * size here comes from it. On the first layout pass it unregisters itself and sets startX from the
 * width. It then scales the icons and creates the answer and hangup handles with their state
 * listeners, plus the center talking handle. Last, it builds the idle background effect and
 * requests a redraw.
 */
package app.ui.call;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewTreeObserver;

import com.dranofen.fakecall2020.R;
import com.dranofen.fakecall2020.ui.widget.call.CallingBottomView;

import app.ui.call.slide.CallingHandle;
import app.ui.call.slide.SlideHandle;
import app.ui.effect.PulseDotsEffect;
import app.ui.effect.SplitBitmapEffect;

public class ViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final CallingBottomView bottomView;

    public ViewLayoutListener(CallingBottomView view) {
        this.bottomView = view;
    }

    @Override
    public void onGlobalLayout() {

        // Unregistering first makes this run only once. Later layout passes would otherwise
        // rebuild the handles and rescale icons that are already scaled.
        bottomView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        // 初始化滑块的位置
        bottomView.ringOffset = bottomView.getMeasuredWidth();
        // A smallest width of 600dp or more uses a sixth of the width instead of a quarter. At a
        // width of 1080, startX is 1.2 * 270 = 324 or 1.2 * 180 = 216.
        if (bottomView.getResources().getConfiguration().smallestScreenWidthDp >= 600) {
            bottomView.startX = 1.2f * (bottomView.ringOffset / 6.0f);
        } else {
            bottomView.startX = 1.2f * (bottomView.ringOffset / 4.0f);
        }

        // 调整滑块图标的大小
        float size = bottomView.startX * 0.33f * 1.15f;
        bottomView.answerIcon = bottomView.scaleBitmap(bottomView.answerIcon, size, size);
        bottomView.hangupIcon = bottomView.scaleBitmap(bottomView.hangupIcon, size, size);

        // 初始化滑块
        float startX = bottomView.ringOffset / 2.0f;
        bottomView.startY = startX - bottomView.startX;
        bottomView.trackWidth = startX + bottomView.startX;
        bottomView.answerButton = new SlideHandle(bottomView.getContext(), bottomView.startY, bottomView.startX, bottomView.startX, bottomView.answerIcon, R.color.md_green_500);
        bottomView.answerButton.listener = new TalkingStateListener(bottomView);
        bottomView.hangupButton = new SlideHandle(bottomView.getContext(), bottomView.trackWidth, bottomView.startX, bottomView.startX, bottomView.hangupIcon, R.color.md_red_500);
        bottomView.hangupButton.listener = new DismissStateListener(bottomView);
        // The expression startX - bottomView.startY works out to bottomView.startX; for example,
        // 540 - 216 = 324.
        bottomView.talkingButton = new CallingHandle(bottomView.getContext(), bottomView.ringOffset / 2.0f, bottomView.startX, startX - bottomView.startY, 0.33f * bottomView.startX, bottomView.answerIcon, bottomView.hangupIcon, R.color.md_green_500, R.color.md_red_500);
        // The bottom view itself receives the talking handle's events.
        bottomView.talkingButton.listener = bottomView;

        // 滑块左右图标
        Bitmap leftBitmap = BitmapFactory.decodeResource(bottomView.resources, R.drawable.ic_chevron_left_white_48dp);
        Bitmap rightBitmap = BitmapFactory.decodeResource(bottomView.resources, R.drawable.ic_chevron_right_white_48dp);
        // The chevrons are scaled to 0.33 * startX * 1.1; for example, 324 gives about 117.6.
        leftBitmap = bottomView.scaleBitmap(leftBitmap, 0.33f * bottomView.startX * 1.1f, 0.33f * bottomView.startX * 1.1f);
        rightBitmap = bottomView.scaleBitmap(rightBitmap, 0.33f * bottomView.startX * 1.1f, 0.33f * bottomView.startX * 1.1f);

        // 初始化背景图形
        if (bottomView.useAltLayout) {
            bottomView.idleRing = new PulseDotsEffect(bottomView.getContext(), bottomView.ringOffset / 2.0f, bottomView.startX);
        } else {
            bottomView.idleRing = new SplitBitmapEffect(bottomView.getContext(), bottomView.ringOffset / 2.0f, bottomView.startX, bottomView.startX - (0.33f * bottomView.startX * 1.3f), leftBitmap, rightBitmap);
        }

        // Gives the chosen effect a marker that carries the bottom view.
        bottomView.idleRing.marker = new EffectView(bottomView);

        // 触发界面更新
        bottomView.invalidate();

    }
}
