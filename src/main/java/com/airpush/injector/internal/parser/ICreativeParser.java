/*
 * validation takes Object because the caller holds parseRaw's result without its type.
 * Implementations cast it back to T.
 */
package com.airpush.injector.internal.parser;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

/**
 * Turns a server response into a creative: parseRaw, then validation, then makeCreative.
 */
public interface ICreativeParser<T> {
    @Nullable
    T parseRaw(@NonNull byte[] raw);

    boolean validation(@NonNull Object preparedData);

    @Nullable
    ICreative makeCreative(@NonNull T preparedData);
}
