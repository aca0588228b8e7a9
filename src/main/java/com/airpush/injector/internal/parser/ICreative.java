/*
 * A parsed ad. AdWithoutContainerCreator creates both the creative and the parser class that
 * getParser names by reflection, so both need public no-argument constructors.
 */
package com.airpush.injector.internal.parser;

import android.content.Context;
import android.support.annotation.NonNull;

public interface ICreative {
    boolean containsOptOut();

    /**
     * Fills what the creative needs before it is shown, such as downloaded images.
     */
    boolean prepare(@NonNull Context ctx);

    int getAdTypeId();

    Class<? extends ICreativeParser<?>> getParser();
}
