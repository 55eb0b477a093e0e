package com.tormedor.coolphone.activity;

/**
 * Holds only a reference to its owning task.
 */
final class CleanShortcutTask$1
{

    final CleanShortcutTask owner;

    CleanShortcutTask$1(CleanShortcutTask cleanshortcuttask)
    {
        owner = cleanshortcuttask;
    }
}
