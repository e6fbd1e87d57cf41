package com.valmerix.datamodels;

/**
 * One page of the intro slider: a drawable with a main line and a sub line.
 */
public class Slider {

    private final int imageResource;
    private final String mainText;
    private final String subText;

    public Slider(int imageResource, String mainText, String subText) {
        this.imageResource = imageResource;
        this.mainText = mainText;
        this.subText = subText;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getMainText() {
        return mainText;
    }

    public String getSubText() {
        return subText;
    }
}
