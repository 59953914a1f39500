// Replacement for afinal's FinalBitmap: hands each image load on to the framework's image loader.
package net.tsz.afinal;

import android.content.Context;
import android.widget.ImageView;

import com.elt.client.AsyncLoadImgClient;

public class FinalBitmap {

	public static FinalBitmap create(Context context) {
		return new FinalBitmap();
	}

	public void display(ImageView imageView, String url) {
		AsyncLoadImgClient.loadImg(url, imageView);
	}
}
