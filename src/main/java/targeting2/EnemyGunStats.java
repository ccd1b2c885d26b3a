/*
 * Per firer-and-target record shared by SurfController, WaveCreator and WaveHitHandler. It holds
 * two composite estimators that build learners for each new wave, a movement track, a GameParams
 * history, the last fire and guess factor seen, and running counters of waves and hits.
 * SurfController.onRoundStarted resets the track, history, lastFire, lastGf and lastWave each
 * round. The estimators, counters and flattenerOn carry over from round to round.
 */
package targeting2;

final class EnemyGunStats {
    final Estimator bestGunStats;
    final Estimator secondGunStats;
    final TrackState track;
    final History historyBuffer;
    GameParams lastWave;
    FireInfo lastFire;
    double lastGf;
    long shotCount;
    double rawHits;
    /**
     * WaveHitHandler adds the flattening weight of each counted wave here. computeHitRate divides
     * weightedHits by weightedWaves, and that rate drives the flattener rule.
     */
    double weightedHits;
    double waveCount;
    double weightedWaves;
    double rawWaves;
    double bulletHits;
    double passedWaves;
    boolean flattenerOn;

    private EnemyGunStats() {
        CompositeBuilder statsBuilder = new CompositeBuilder();
        SimpleTargeter basicTargeter = new SimpleTargeter(BasicFeatures.INSTANCE, 3);
        basicTargeter.weight = 1.0D;
        Classifier nearClassifier = new Classifier(SecondaryFeatures.INSTANCE, 1);
        nearClassifier.weight = 10.0D;
        Classifier wideClassifier = new Classifier(SecondaryFeatures.INSTANCE, 5);
        wideClassifier.weight = 10.0D;
        SimpleTargeter secondaryTargeter = new SimpleTargeter(SecondaryFeatures.INSTANCE, 1);
        secondaryTargeter.weight = 10.0D;
        Targeter smallTargeter = new Targeter(SecondaryFeatures.INSTANCE, 3, 45);
        smallTargeter.weight = 10.0D;
        Targeter mediumTargeter = new Targeter(SecondaryFeatures.INSTANCE, 7, 245);
        mediumTargeter.weight = 10.0D;
        Targeter largeTargeter = new Targeter(SecondaryFeatures.INSTANCE, 13, 0);
        largeTargeter.weight = 10.0D;
        Estimator[] basicGunStats = new Estimator[]{
                basicTargeter,
                nearClassifier,
                wideClassifier,
                secondaryTargeter,
                smallTargeter,
                mediumTargeter,
                largeTargeter
        };
        // Seven estimators, all weighted 10 except basicTargeter at 1. WaveCreator uses this
        // composite for each wave's primary danger.
        bestGunStats = statsBuilder.add(basicGunStats).build();
        statsBuilder = new CompositeBuilder();
        SimpleTargeter primaryTargeter = new SimpleTargeter(PrimaryFeatures.INSTANCE, 0);
        primaryTargeter.weight = 10.0D;
        Targeter wideTargeter = new Targeter(SecondaryFeatures.INSTANCE, 45, 0);
        wideTargeter.weight = 10.0D;
        Estimator[] extraGunStats = new Estimator[]{
                primaryTargeter,
                wideTargeter,
                new StateFactory()
        };
        // Three estimators, with enable() applied to the built composite. This gives the secondary
        // danger, which the combined danger blends with the primary.
        secondGunStats = statsBuilder.add(extraGunStats).build().enable();
        track = new TrackState();
        // Looked up by tick: onTick adds one GameParams per tick, and readers ask for fire time
        // minus one.
        historyBuffer = new BoundedHistory(256);
        lastWave = GameParams.DEFAULT;
        shotCount = 0L;
        rawHits = 0.0D;
        weightedHits = 0.0D;
        waveCount = 0.0D;
        weightedWaves = 0.0D;
        rawWaves = 0.0D;
        bulletHits = 0.0D;
        passedWaves = 0.0D;
        flattenerOn = false;
    }

    /**
     * Package entry point used by HitStatsFactory; the byte is ignored.
     */
    EnemyGunStats(byte unused) {
        this();
    }
}
