package app.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

public class ImageBlurrer {
   static Bitmap lastBitmap;
   static Blurrer blurrer = new Blurrer();

  // Downscales the bitmap to an eighth of its size before blurring it into the view.
  public static void showBlurred(Bitmap b,ImageView target,float radius){
     // Integer division: 1080x1920 gives 135x240; sides under 8 pixels are kept at 1,
     // since createScaledBitmap rejects 0.
     lastBitmap = Bitmap.createScaledBitmap(b,Math.max(1,b.getWidth()/8),Math.max(1,b.getHeight()/8),false);
     lastBitmap = blurrer.blur(lastBitmap,radius);
     target.setImageBitmap(lastBitmap);
  }
}
