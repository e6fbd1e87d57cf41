/*
 * Concrete subclass adding no members, so it behaves exactly as AbstractLogger.
 */
package dratedor.dratedor.cqqlq.dratedor.zihjx;

public class DefaultLogger extends AbstractLogger
{

}
