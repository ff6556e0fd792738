/*
 * Runs one of two consistency checks on a LocalBackupManifest, chosen by mode, and returns Unit
 * when the check passes. Mode 0 requires the diary, emotion and pack counts to be non-negative.
 * Any other mode requires every asset path to be distinct. A failed check throws
 * IllegalArgumentException.
 */
package app.backup;

import kotlin.Unit;

import arrays.ArrayUtils;

import kotlin.collections.CollectionsKt;


import kotlin.jvm.functions.Function0;

import java.util.ArrayList;
import java.util.Collection;

public final class BackupValidator
implements Function0 {
    public final LocalBackupManifest info;
    public final int mode;

    public BackupValidator(LocalBackupManifest localBackupManifest, int mode) {
        this.mode = mode;
        this.info = localBackupManifest;
    }

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        LocalBackupManifest info = this.info;
        // Only 0 is special; every other mode value falls through to the asset-path check.
        switch (this.mode) {
            case 0: {
                Iterable iterable = (Iterable)CollectionsKt.listOf(new Integer[]{info.diaryCount, info.getEmotionCount(), info.packCount});
                if (!(iterable instanceof Collection) || !((Collection)iterable).isEmpty()) {
                    for (Number number : (Iterable<Number>)iterable) {
                        if (number.intValue() < 0) {
                            throw new IllegalArgumentException("Failed requirement.");
                        }
                    }
                }
                return unit;
            }
            default: {
                Iterable assets = (Iterable)info.assets;
                ArrayList list = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(assets, 10));
                for (LocalBackupAsset asset : (Iterable<LocalBackupAsset>)assets) {
                    list.add(asset.getPath());
                }
                // The paths are collected into a set and its size is compared with the asset
                // count. Example: paths a, b, a give a set of 2 against 3 assets, so validation
                // fails.
                if (CollectionsKt.toSet(list).size() != info.assets.size()) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
                return unit;
            }
        }
    }
}
