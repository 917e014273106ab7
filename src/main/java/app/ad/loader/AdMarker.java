/*
 * Empty tag type; AdLoaderBase keeps instances in its marker list without reading them.
 */
package app.ad.loader;

public interface AdMarker {

}
