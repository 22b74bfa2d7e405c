// The reminder record a Folk carries as its lastRecord.
namespace java com.cyvofen.isleep.clouds.com.cyvofen.channel.familycare.rpc.thrift.remind

struct RemindRecord {
  1: string remindId
}
