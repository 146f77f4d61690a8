/*
 * Pairs an int image resource with a name string in two public fields filled by the constructor.
 */
package com.zenvidex.app.model;

public class RequirementImage {
    public int imageResource;
    public String image_name;

    public RequirementImage(int imageResource, String image_name){
        this.imageResource = imageResource;
        this.image_name = image_name;
    }
}
