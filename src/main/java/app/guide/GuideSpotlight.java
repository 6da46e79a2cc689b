/*
 * Builds a guide highlight whose target is an inflated layout holding an image, and shows it as an
 * overlay. The nested Builder fixes a layered-ring marker with its own animation settings. It also
 * places the layout's container beside the marker's center by a style number once the container's
 * size is known. dismissWithCallback runs the spotlight as a short dismissible overlay request
 * and, on dismissal, forwards a click to the real view and tells the optional listener.
 */
package app.guide;

import android.animation.TimeInterpolator;
import android.app.Activity;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.anim.CustomInterpolator;
import app.overlay.Attachment;
import app.overlay.BaseRequest;
import app.overlay.OverlayCallback;
import app.spotlight.SpotlightBase;
import app.spotlight.SpotlightBuilder;

import com.tordevik.trade.R;

import graphics.marker.LayeredRingMarker;
import graphics.marker.Marker;

public class GuideSpotlight extends SpotlightBase {

    public GuideSpotlight(Marker shape, PointF center, View targetView, long duration, int padding, TimeInterpolator interpolator, Attachment attachment) {
        super(shape, center, targetView, duration, padding, interpolator, attachment);
    }


    /**
     * Shows this spotlight; when it is dismissed the target view is clicked and the listener is notified
     */
    public void dismissWithCallback(Activity activity, final View targetView, final ViewClickListener listener) {
        BaseRequest.with(activity)
                .setDuration(100L)
                .setBackgroundColor(R.color.transparent)
                .setXferMode(PorterDuff.Mode.CLEAR)
                .setFullScreen(false)
                .setDismissible(true)
                .setAnimated(true)
                .setSpotlights(this)
                .setCancelable(true)
                .setCallback(new OverlayCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onDismiss() {
                        // The target's own click handling runs first; then the listener, if one
                        // was given, receives the same view.
                        targetView.performClick();
                        if (null != listener){
                            listener.onViewClick(targetView);
                        }
                    }
                })
                .start();
    }

    /**
     * Receives the view that was clicked after the guide overlay is dismissed and the click has
     * been forwarded to it.
     */
    public interface ViewClickListener{
        void onViewClick(View view);
    }


    public static class Builder extends SpotlightBuilder<Builder, GuideSpotlight> {

        /**
         * Picks the placement in placeLayout; a value outside 0 to 3 leaves the container where
         * layout put it.
         */
        private int style = 0;
        private int imageRes;

        public Builder(Activity activity) {
            super(activity);
        }

        /**
         * Call this before build, which is the only place imageRes and style are read.
         */
        public Builder setStyle(int imageRes,int style) {
            this.imageRes = imageRes;
            this.style = style;
            return this;
        }

        /**
         * WRAP_CONTENT makes the container's size follow its content. Positioning waits for a
         * global layout callback because getWidth and getHeight are 0 before layout, and it runs
         * again on each later layout pass.
         */
        private void attachLayoutListener(final PointF center, final Marker shape, View root) {
            final LinearLayout container = root.findViewById(com.talrevel.stock.R.id.container);
            container.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            container.getViewTreeObserver().addOnGlobalLayoutListener(() -> placeLayout(container, center, shape));
        }


        /**
         * With center (300, 500), a 60 by 60 shape and a 200 by 80 container, style 0 gives (240,
         * 360), 1 gives (200, 360), 2 gives (200, 560) and 3 gives (160, 560).
         */
        private void placeLayout(LinearLayout container, PointF center, Marker shape) {
            switch (style){
                case 0://左边
                    container.setX(center.x - shape.getWidth());
                    container.setY(center.y - shape.getHeight() - container.getHeight());
                    break;
                case 1:
                    container.setX(center.x - (container.getWidth()/2));
                    container.setY(center.y - shape.getHeight() - container.getHeight());
                    break;
                case 2:
                    container.setX(center.x - (container.getWidth()/2));
                    container.setY(center.y + shape.getHeight());
                    break;
                case 3:
                    container.setX(center.x + shape.getWidth() - container.getWidth());
                    container.setY(center.y + shape.getHeight());
                    break;
            }
        }

        /**
         * Build the @{@link GuideSpotlight} with the given @{@link Builder} elements
         *
         * @return a configured @{@link GuideSpotlight} object
         */
        public GuideSpotlight build() {
            View spotlightView = getActivity().getLayoutInflater().inflate(com.talrevel.stock.R.layout.layout_first_guide_spotlight, null);

            ImageView imageView = spotlightView.findViewById(com.talrevel.stock.R.id.image);
            imageView.setImageResource(imageRes);

            // These four settings overwrite anything the caller set earlier. setShape must come
            // before the layout listener and the constructor, because both read the shape field.
            setShape(new LayeredRingMarker());

            setDuration(1000L);
            setPadding(8);

            setInterpolator(new CustomInterpolator());

            // Position the container once its size is known after layout
            attachLayoutListener(center, shape, spotlightView);

            // center stays (0, 0) unless setCenter or centerOn ran before build.
            return new GuideSpotlight(shape, center, spotlightView, duration, padding, interpolator, null);
        }

        @Override
        protected Builder self() {
            return this;
        }
    }
}
