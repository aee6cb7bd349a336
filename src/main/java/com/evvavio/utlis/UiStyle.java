/*
 * Static helpers for building views and map assets: a shared colour palette, dp-to-pixel
 * conversion, rounded drawables and shapes, layout factories, AMap bitmap descriptors, and
 * distance and duration strings with Chinese unit words. density starts at 1 and changes only in
 * initDensity. Until initDensity has been called with a Context, dpToPx returns unscaled values.
 */
package com.evvavio.utlis;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.velsanix.foundation.utils.BitmapLoader;

import java.util.ArrayList;

public class UiStyle {

    // colors
    public static int colorGrey = Color.rgb(200, 200, 200);
    /**
     * The colours are opaque RGB values held in public non-final statics. Reassigning one changes
     * it for every later reader.
     */
    public static int colorLightGrey = Color.rgb(230, 230, 230);
    public static int colorBlueGrey =  Color.rgb(213, 224, 230);
    public static int colorDarkText =  Color.rgb(51, 51, 51);
    public static int colorBlue =  Color.rgb(36, 157, 221);
    public static int colorSkyBlue =  Color.rgb(40, 171, 242);
    public static int colorDeepBlue =  Color.rgb(34, 84, 254);
    public static int colorSilver =  Color.rgb(206, 206, 206);
    public static int colorPaleGrey =  Color.rgb(241, 241, 241);
    public static int colorAzure =  Color.rgb(59, 153, 253);
    public static int colorCoral =  Color.rgb(245, 99, 88);

    // screen density
    public static float density = 1;

    public static int colorWhite = Color.WHITE;

    /**
     * 将dp 转换为px
     * @param dp
     * @return
     */
    public static int dpToPx(float dp)
    {
        // Adding 0.5 before the int cast rounds to the nearest pixel for positive input. At
        // density 2.75, 10 dp gives 27.5 + 0.5 = 28.
        return (int) (density * dp + 0.5f);
    }
    public static int dpToPx(int dp)
    {
        // Same rounding as the float overload. The int is widened to float before the multiply.
        return (int) (density * dp + 0.5f);
    }


    /**
     * 创建一个没有边框的圆角
     * @param fillColor
     * @param radius
     * @return
     */
    public static GradientDrawable createRoundedDrawable(int fillColor, float radius){
        // A stroke width of 0 draws no border, so the stroke colour passed here has no effect.
        return createStrokedRoundedDrawable(fillColor, radius, 0, 0);
    }

    /**
     * 创建一个圆角，可以有选择的设置边框
     * @param fillColor
     * @param radius
     * @param width
     * @param color
     * @return
     */
    public static GradientDrawable createStrokedRoundedDrawable(int fillColor, float radius, int width, int color){
        GradientDrawable rectangle = new GradientDrawable();
        rectangle.setCornerRadius(radius);
        // A width of 0 means no border. A positive width draws it in the given colour around the
        // filled rounded rectangle.
        rectangle.setStroke(width, color);
        rectangle.setColor(fillColor);

        return rectangle;
    }

    /**
     * 创建一个新的圆角
     * @param outerRadius
     * @param innerRadius
     * @param hasInset
     * @param leftTopRadius
     * @param rightTopRadius
     * @param rightBottomRadius
     * @param leftBottomRadius
     * @return
     */
    public static RoundRectShape createRoundRectShape(float outerRadius, float innerRadius, boolean hasInset,
                                                     boolean leftTopRadius, boolean rightTopRadius, boolean rightBottomRadius, boolean leftBottomRadius){
        // RoundRectShape takes eight radii, one x/y pair per corner, clockwise from top-left. Each
        // false flag sets its corner's pair to 0 and leaves that corner square.
        float outR[] = new float[8];
        outR[0] = outR[1] = outerRadius * (leftTopRadius? 1: 0);
        outR[2] = outR[3] = outerRadius * (rightTopRadius? 1: 0);
        outR[4] = outR[5] = outerRadius * (rightBottomRadius? 1: 0);
        outR[6] = outR[7] = outerRadius * (leftBottomRadius? 1: 0);


        // The inset is the ring thickness, truncated to int. Outer 10 and inner 4 give a 6-pixel
        // inset on every side. When hasInset is false, inset is null and the shape has no inner
        // cutout.
        int offset = (int)(outerRadius - innerRadius);
        RectF inset = hasInset? new RectF(offset, offset, offset, offset): null;

        // Inner radii use the same corner order and flags as the outer ones, so the cut-out edge
        // follows the outer corners.
        float inR[] = new float[8];
        inR[0] = inR[1] = innerRadius * (leftTopRadius? 1: 0);
        inR[2] = inR[3] = innerRadius * (rightTopRadius? 1: 0);
        inR[4] = inR[5] = innerRadius * (rightBottomRadius? 1: 0);
        inR[6] = inR[7] = innerRadius * (leftBottomRadius? 1: 0);

        return new RoundRectShape(outR, inset, inR);
    }

    public static LinearLayout.LayoutParams createLinearLayoutParams(int width, int height){
        return new LinearLayout.LayoutParams(width, height);
    }

    /**
     * The params are set on the new layout itself, so they take effect when it is added to a
     * LinearLayout parent. width and height may be pixel sizes or the MATCH_PARENT and
     * WRAP_CONTENT constants.
     */
    public static LinearLayout createLinearLayout(Context context, int width, int height){
        LinearLayout ll = new LinearLayout(context);
        LinearLayout.LayoutParams dp = new LinearLayout.LayoutParams(width, height);
        ll.setLayoutParams(dp);
        return ll;
    }

    public static RelativeLayout.LayoutParams createRelativeLayoutParams(int width, int height){
        return new RelativeLayout.LayoutParams(width, height);
    }

    /**
     * Same as createLinearLayout, but with RelativeLayout params, for a RelativeLayout parent.
     */
    public static RelativeLayout createRelativeLayout(Context context, int width, int height){
        RelativeLayout ll = new RelativeLayout(context);
        RelativeLayout.LayoutParams dp = new RelativeLayout.LayoutParams(width, height);
        ll.setLayoutParams(dp);
        return ll;
    }

    public static BitmapDescriptor getBitmapDescriptor(String filePath){
        // Loads the file through the shared BitmapLoader and wraps the bitmap for AMap markers.
        // The scaled and variant methods below differ only in which loader method they call.
        return BitmapDescriptorFactory.fromBitmap(BitmapLoader.getInstance().loadBitmap(filePath));
    }

    public static BitmapDescriptor getScaledBitmapDescriptor(String filePath, int width, int height){
        return BitmapDescriptorFactory.fromBitmap(BitmapLoader.getInstance().loadScaledBitmap(filePath, width, height));
    }

    public static BitmapDescriptor getBitmapDescriptorVariant(String filePath){
        return BitmapDescriptorFactory.fromBitmap(BitmapLoader.getInstance().loadBitmapVariant(filePath));
    }

    public static void initDensity(Context context){
        // Call this before any dpToPx; until then density stays 1.
        UiStyle.density = context.getResources().getDisplayMetrics().density;
    }


    /**
     * Returns a new, modifiable one-element list. A null str becomes a single null entry.
     */
    public static ArrayList<String> toStringList(String str){
        ArrayList<String> list = new ArrayList<String>();
        list.add(str);
        return list;
    }


    public static String formatDistance(float distance){
        String distanceShow  = "";
        // Input is in metres. At 1000 or more it shows kilometres with two decimals in the default
        // locale's number format, so 1234 gives 1.23 plus the kilometre suffix.
        if (distance >= 1000) {
            distanceShow = String.format("%.2f", distance/1000);
            distanceShow = distanceShow + "公里";
        } else {
            // Below 1000 the value is truncated, not rounded, so 999.9 gives 999 with the metre
            // suffix.
            distanceShow = Integer.toString((int)distance);
            distanceShow = distanceShow + "米";
        }
        return distanceShow;
    }

    /**
     * Takes seconds. "minute" holds the minutes within the hour, and leftover seconds are
     * dropped. For example, 3725 gives 1 hour 2 minutes. Anything under 60 seconds
     * reports the minimum of one minute. A whole number of hours still prints "0分钟".
     */
    public static String formatDuration(long duration){

        int d = (int)duration;
        int minute = d % 3600 / 60;;
        int hour = d / 3600;
        if (hour == 0){
            if (minute == 0){
                return "1分钟";
            } else{
                return Integer.toString(minute) + "分钟";
            }
        } else{
            return Integer.toString(hour) + "小时" + Integer.toString(minute) + "分钟";
        }


    }
}
