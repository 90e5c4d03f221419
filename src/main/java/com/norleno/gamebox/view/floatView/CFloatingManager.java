/*
 * Builds and places an in-page floating button. Builder collects the layout, listener, drag and
 * edge-hide options and layout params, and create() returns a Floating that owns one CFloatingView
 * at a time. attach() puts that view into an activity's content frame, rebuilding it when the
 * activity differs. detach() takes it out again, so pages call attach and detach as they come and
 * go.
 */
package com.norleno.gamebox.view.floatView;

import android.app.Activity;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 页面内悬浮按钮：build() 配置后 create()，每个页面 attach/detach
 */
public class CFloatingManager {

    public static Builder build() {
        return new Builder();
    }

    public interface FloatingImp {
        void attach(Activity activity);

        void detach(Activity activity);
    }

    public static class Builder {
        private int layoutId;
        private CFloatingView.MagnetViewListener listener;
        private boolean isMovable;
        private boolean isHideEdge;
        private FrameLayout.LayoutParams layoutParams;

        public Builder setLayout(int layoutId) {
            this.layoutId = layoutId;
            return this;
        }

        public Builder setListener(CFloatingView.MagnetViewListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder setIsMovable(boolean isMovable) {
            this.isMovable = isMovable;
            return this;
        }

        public Builder setIsHideEdge(boolean isHideEdge) {
            this.isHideEdge = isHideEdge;
            return this;
        }

        public Builder setLayoutParams(FrameLayout.LayoutParams layoutParams) {
            this.layoutParams = layoutParams;
            return this;
        }

        public FloatingImp create() {
            return new Floating(this);
        }
    }

    /**
     * Keeps the builder by reference and reads its fields at attach time, so later changes to that
     * builder affect views built afterwards.
     */
    private static class Floating implements FloatingImp {
        private final Builder builder;
        /**
         * Null until the first attach, then bound to the activity it was created with.
         */
        private CFloatingView floatingView;

        Floating(Builder builder) {
            this.builder = builder;
        }

        @Override
        public void attach(Activity activity) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            if (content == null) {
                return;
            }
            // A view's context is fixed when it is built, so moving to another activity means
            // building a new view. The old view is first removed from wherever it sits.
            if (floatingView == null || floatingView.getContext() != activity) {
                if (floatingView != null && floatingView.getParent() != null) {
                    ((ViewGroup) floatingView.getParent()).removeView(floatingView);
                }
                floatingView = new CFloatingView(activity, builder.layoutId, builder.listener, builder.isMovable, builder.isHideEdge);
            }
            // Attaching twice to the same page does nothing, and no second notifyEnd callback
            // fires.
            if (floatingView.getParent() == content) {
                return;
            }
            if (floatingView.getParent() != null) {
                ((ViewGroup) floatingView.getParent()).removeView(floatingView);
            }
            // The builder's params are used if given, otherwise the bottom-right defaults. After
            // adding, notifyEnd reports the view's current hidden or shown state to the listener.
            content.addView(floatingView, builder.layoutParams != null ? builder.layoutParams : defaultParams(activity));
            floatingView.notifyEnd();
        }

        @Override
        public void detach(Activity activity) {
            FrameLayout content = activity.findViewById(android.R.id.content);
            // Removes the view only when it sits in this activity's content frame. Detaching a
            // page that never attached, or whose view was rebuilt for another activity, does
            // nothing and fires no onRemove.
            if (floatingView != null && content != null && floatingView.getParent() == content) {
                content.removeView(floatingView);
                floatingView.notifyRemove();
            }
        }

        private static FrameLayout.LayoutParams defaultParams(Activity activity) {
            float density = activity.getResources().getDisplayMetrics().density;
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            // The margins are dp converted to pixels. At density 3 that is 39 px from the right
            // and 480 px from the bottom.
            params.setMargins(0, 0, (int) (13 * density), (int) (160 * density));
            return params;
        }
    }
}
