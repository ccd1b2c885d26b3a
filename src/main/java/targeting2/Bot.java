package targeting2;

/*
 * Comprehensive interface to a bot.
 */
public interface Bot extends Movable, Shootable, Scannable, Sensing, Messaging { }
