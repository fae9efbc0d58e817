// Replacement for the B4X DateUtils library module: the
// app only declares fields of this type and calls none of its members.
package b4a.example;

public class dateutils {
}
