package com.tormedor.coolphone.clean;

import com.tormedor.coolphone.database.vo.ModeEntity;

import java.util.List;

/**
 * Stores user modes. CleanPlanProviderImpl compares the current mode's brightness, timeout, toggle
 * and lock fields against the device.
 */
public interface ModeStore {

    ModeEntity getDefaultMode();

    ModeEntity getModeById(int modeId);

    /**
     * get the current mode
     *
     * @return the current ModeEntity
     */
    ModeEntity getCurrentMode();

    /**
     * get all ModeEntities
     *
     * @return list of ModeEntity
     */
    List<ModeEntity> getAllModes();

    /**
     * add a mode
     *
     * @param modeEntity ModeEntity object
     * @return true if mode saved; otherwise false.
     */
    boolean saveMode(ModeEntity modeEntity);

    /**
     * update a mode
     * @param modeEntity
     * @param category
     */
    void updateModeSetting(ModeEntity modeEntity, int category);

    /**
     * remove a mode by modeEntity Id
     *
     * @param modeEntity ModeEntity object
     * @return true if mode deleted; otherwise false
     */
    boolean deleteMode(ModeEntity modeEntity);
}
