/*
 * Plain holder pairing an item's text with its image id string.
 */
package com.example.a14409.countdownday.entity.original;

/**
 * A list item: its text and the drawable id (as decimal text) of its image.
 */
public class Status {
    public String name;
    public String image;
}
