package repository

import api.TimelineApi
import dao.TimelineDao2

class TimelineRepository(
    private val timelineDao2: TimelineDao2,
    private val timelineApi: TimelineApi,
)
