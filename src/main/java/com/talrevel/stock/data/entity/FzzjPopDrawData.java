/*
 * Holds the drawing data for one K-line entry: an image rect with its width and height, a type
 * code, the K-line index it belongs to, and an optional pop image with its own rect. The
 * constructor sets the first five values. The pop bitmap and its rect start null and are filled
 * later through setters. Equality and hashing rest on kLineIndex alone, so hash-based collections
 * keep at most one entry per index.
 */
package com.talrevel.stock.data.entity;

import android.graphics.Bitmap;
import android.graphics.Rect;

public class FzzjPopDrawData  {

    private Rect fzzjImageRect;
    private int type;

    private int kLineIndex;

    private float fzzjImageWidth;

    private float fzzjImageHeight;

    private Bitmap fzzjPopImage=null;

    private Rect fzzjPopImageRect;



    public FzzjPopDrawData(Rect fzzjImageRect
            , int type  , int kLineIndex ,float fzzjImageWidth, float fzzjImageHeight) {
        this.fzzjImageRect = fzzjImageRect;
        this.type=type;
        this.kLineIndex = kLineIndex;
        this.fzzjImageWidth = fzzjImageWidth;
        this.fzzjImageHeight = fzzjImageHeight;
    }

    // Two entries are equal when they belong to the same K-line index.
    @Override
    public boolean equals(Object obj) {
        if(obj==null){
            return false;
        }
        if((obj instanceof FzzjPopDrawData))
        {
            // Type and all image fields are ignored, so two entries with index 5 but different
            // rects count as equal.
            if(kLineIndex==((FzzjPopDrawData) obj).getkLineIndex()) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals by using only the index. If setkLineIndex changes the index while the
        // object is in a HashSet or is a HashMap key, the object sits in the wrong bucket and can
        // no longer be found.
        return kLineIndex;
    }

    public float getFzzjImageHeight() {
        return fzzjImageHeight;
    }

    public Rect getFzzjImageRect() {
        return fzzjImageRect;
    }

    public float getFzzjImageWidth() {
        return fzzjImageWidth;
    }

    public Bitmap getFzzjPopImage() {
        return fzzjPopImage;
    }

    public Rect getFzzjPopImageRect() {
        return fzzjPopImageRect;
    }

    public int getType() {
        return type;
    }

    public int getkLineIndex() {
        return kLineIndex;
    }

    /**
     * Takes an int although the field is a float, so a fractional height such as 12.5 cannot be
     * set here; only the constructor accepts one.
     */
    public void setFzzjImageHeight(int fzzjImageHeight) {
        this.fzzjImageHeight = fzzjImageHeight;
    }

    public void setFzzjImageRect(Rect fzzjImageRect) {
        this.fzzjImageRect = fzzjImageRect;
    }

    /**
     * Same as the height setter: the value comes in as an int and is stored as a float.
     */
    public void setFzzjImageWidth(int fzzjImageWidth) {
        this.fzzjImageWidth = fzzjImageWidth;
    }

    public void setFzzjPopImage(Bitmap fzzjPopImage) {
        this.fzzjPopImage = fzzjPopImage;
    }

    public void setFzzjPopImageRect(Rect fzzjPopImageRect) {
        this.fzzjPopImageRect = fzzjPopImageRect;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setkLineIndex(int kLineIndex) {
        this.kLineIndex = kLineIndex;
    }
}
