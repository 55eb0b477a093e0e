package com.tormedor.coolphone.service;

/**
 * Holds only a reference to its owning task.
 */
final class CoolingTask$1
{

    final CoolingTask owner;

    CoolingTask$1(CoolingTask coolingtask)
    {
        owner = coolingtask;
    }
}
