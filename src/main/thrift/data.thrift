include "message.thrift"
include "sleep_data.thrift"
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.sleep.rpc.thrift.data

enum SortType { ASC = 0 }

service sleepDataService {
  list<sleep_data.SleepData> searchSleepData(1: message.CommArgs commArgs, 2: string startTime,
      3: string endTime, 4: i32 offset, 5: i32 count, 6: SortType sortType)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  list<sleep_data.SleepData> searchSleepDataFromTarget(1: message.CommArgs commArgs,
      2: string userUniqueId, 3: string startTime, 4: string endTime, 5: i32 offset, 6: i32 count,
      7: SortType sortType)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
  string searchTargetPersonInfo(1: message.CommArgs commArgs, 2: string userUniqueId)
      throws (1: message.AuthException authException, 2: message.BizException bizException)
}
