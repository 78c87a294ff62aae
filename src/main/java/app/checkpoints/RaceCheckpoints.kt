package app.checkpoints

import nu.veldezo.event_core.data.model.TimingLoop

/** A race's timing loops, in course order. */
class RaceCheckpoints(val timingLoops: List<TimingLoop>)
