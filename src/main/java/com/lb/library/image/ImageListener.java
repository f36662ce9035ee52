/*
 * Empty type, carried by requests in their listener field.
 */
package com.lb.library.image;

public interface ImageListener {

}
