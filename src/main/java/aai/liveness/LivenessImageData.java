/*
 * Empty class that declares no fields or methods and extends only Object.
 */
package aai.liveness;

public class LivenessImageData {
}
