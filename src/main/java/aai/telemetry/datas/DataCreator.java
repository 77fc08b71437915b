/*
 * Factory contract with one no-argument method that yields a value of type T.
 */
package aai.telemetry.datas;

public interface DataCreator<T> {
    T create();
}
