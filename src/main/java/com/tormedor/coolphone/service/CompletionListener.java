/*
 * Callback that CoolingTask invokes when its clean-up reports completion.
 */
package com.tormedor.coolphone.service;

public interface CompletionListener {
   void onCompleted();
}
