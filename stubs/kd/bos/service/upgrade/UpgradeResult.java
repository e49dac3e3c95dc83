// Platform stand-in.
package kd.bos.service.upgrade;

public class UpgradeResult {
}
