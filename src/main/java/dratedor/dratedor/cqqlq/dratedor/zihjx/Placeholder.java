/*
 * Empty class with no members, carrying no state or behavior.
 */
package dratedor.dratedor.cqqlq.dratedor.zihjx;

public class Placeholder {
}
