/*
 * An empty class: no fields, no methods, only the default constructor.
 */
package app.model;

public class EmptyRecord{
}
