// Replacement for the B4A runtime's LayoutValues type: the
// designer scripts only receive it as a parameter and read nothing from it.
package anywheresoftware.b4a.keywords;

/**
 * Empty here. B4A's LayoutValues holds the screen's Width, Height and Scale.
 */
public class LayoutValues {
}
