package org.tallatec.imanityspigot.mobai;

/**
 * Entity and handle are plain Objects, so implementations must cast them themselves.
 */
public interface MobAIHandler {

    /**
     * Tick AI for entity
     *
     * @param entity Entity
     * @return True if it should continue
     */
    boolean doTickAI(Object entity);

    /**
     * Insert new PathFinder Goal to entity
     *
     * @param entity Entity
     * @param handle NMS Handler
     * @return True if success
     */
    boolean insertPathFinderGoal(Object entity, Object handle);

}
