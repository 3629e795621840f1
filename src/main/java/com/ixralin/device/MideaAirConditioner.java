/*
 * Models one air conditioner's settings as public fields and turns them into infrared data in two
 * stages. convertAcDataToIrData packs temperature, mode, fan speed, timer and optional extra bytes
 * into a 6-, 12- or 18-byte frame, or returns null. convertAtDataToIrData builds 6- or 7-byte
 * frames for single feature keys, and shutdown builds a fixed 6-byte frame. makeData2IrData then
 * expands any of these frames into carrier-cycle counts that alternate between carrier-on and
 * carrier-off periods, choosing how many 6-byte blocks to send from the array length. Callers set
 * the fields before encoding, since the encoders read them at call time; shutdown also clears
 * timer_value.
 */
package com.ixralin.device;

import java.util.ArrayList;

public class MideaAirConditioner {

	// 1=on 0=of
	public static final int ENUM_MIDEA_IR_ON = 1;
	/**
	 * ENUM_MIDEA_IR_ON doubles as the win_key value that selects the fixed 7-byte swing frame in
	 * convertAtDataToIrData.
	 */
	public static final int ENUM_MIDEA_IR_OFF = 0;
	/**
	 * These are instance fields but still compile-time constants, so convertAcDataToIrData can use
	 * them as case labels; only 17 to 30 and the 40 marker are accepted there.
	 */
	public final int ENUM_MIDEA_IR_TEMP_17 = 17;
	public final int ENUM_MIDEA_IR_TEMP_18 = 18;
	public final int ENUM_MIDEA_IR_TEMP_19 = 19;
	public final int ENUM_MIDEA_IR_TEMP_20 = 20;
	public final int ENUM_MIDEA_IR_TEMP_21 = 21;
	public final int ENUM_MIDEA_IR_TEMP_22 = 22;
	public final int ENUM_MIDEA_IR_TEMP_23 = 23;
	public final int ENUM_MIDEA_IR_TEMP_24 = 24;
	public final int ENUM_MIDEA_IR_TEMP_25 = 25;
	public final int ENUM_MIDEA_IR_TEMP_26 = 26;
	public final int ENUM_MIDEA_IR_TEMP_27 = 27;
	public final int ENUM_MIDEA_IR_TEMP_28 = 28;
	public final int ENUM_MIDEA_IR_TEMP_29 = 29;
	public final int ENUM_MIDEA_IR_TEMP_30 = 30;
	/**
	 * Encoded as temperature code 14, the only code above 13.
	 */
	public final int ENUM_MIDEA_IR_TEMP_UNDEFINE = 40;

	/**
	 * In convertAcDataToIrData each mode sets the low nibble of byte 4 (auto 0x08, cool 0x00, dry
	 * 0x04, heat 0x0C) below the temperature code, while fan replaces the whole byte with 0xE4.
	 */
	public static final int ENUM_MIDEA_IR_MODEL_AUTO = 1;
	public static final int ENUM_MIDEA_IR_MODEL_COOL = 2;
	public static final int ENUM_MIDEA_IR_MODEL_DRY = 3;
	public static final int ENUM_MIDEA_IR_MODEL_HEAT = 4;
	public static final int ENUM_MIDEA_IR_MODEL_FAN = 5;

	/**
	 * Fan speeds become the byte 2 codes 0xBF, 0x9F, 0x5F, 0x3F, 0x1F and 0xFF. Each has its low
	 * five bits set, so the later OR with 0x1F leaves an untimed code unchanged.
	 */
	public static final int ENUM_MIDEA_IR_WIND_AUTO = 1;
	public static final int ENUM_MIDEA_IR_WIND_LOW = 2;
	public static final int ENUM_MIDEA_IR_WIND_MID = 3;
	public static final int ENUM_MIDEA_IR_WIND_HIGH = 4;
	public static final int ENUM_MIDEA_IR_WIND_FIXED = 5;
	public static final int ENUM_MIDEA_IR_WIND_MUTE = 6;

	/**
	 * Feature key types for convertAtDataToIrData; each picks the key byte written at index 4,
	 * with the value depending on key_type.
	 */
	public static final int ENUM_MIDEA_IR_AT_ECO = 0;
	public static final int ENUM_MIDEA_IR_AT_JingHua = 1;
	public static final int ENUM_MIDEA_IR_AT_QiangJin = 2;
	public static final int ENUM_MIDEA_IR_AT_RuiFeng = 3;
	public static final int ENUM_MIDEA_IR_AT_DianFuRe = 4;
	public static final int ENUM_MIDEA_IR_AT_GanZao = 5;
	public static final int ENUM_MIDEA_IR_AT_ShuXian = 6;
	public static final int ENUM_MIDEA_IR_AT_BaiFeng = 7;

	public static final int ENUM_MIDEA_IR_FN_K4 = 4;
	public static final int ENUM_MIDEA_IR_FN_K8 = 8;
	public static final int ENUM_MIDEA_IR_FN_K12 = 12;
	public static final int ENUM_MIDEA_IR_FN_K16 = 16;
	public static final int ENUM_MIDEA_IR_FN_K20 = 20;
	public static final int ENUM_MIDEA_IR_FN_K28 = 28;
	public static final int ENUM_MIDEA_IR_FN_K33 = 33;
	public static final int ENUM_MIDEA_IR_FN_K36 = 36;
	public static final int ENUM_MIDEA_IR_FN_K37 = 37;
	public static final int ENUM_MIDEA_IR_FN_K40 = 40;
	public static final int ENUM_MIDEA_IR_FN_K41 = 41;
	public static final int ENUM_MIDEA_IR_FN_K44 = 44;
	public static final int ENUM_MIDEA_IR_FN_K45 = 45;
	public static final int ENUM_MIDEA_IR_FN_K48 = 48;
	public static final int ENUM_MIDEA_IR_FN_K49 = 49;
	public static final int ENUM_MIDEA_IR_FN_K52 = 52;
	public static final int ENUM_MIDEA_IR_FN_K57 = 57;
	public static final int ENUM_MIDEA_IR_FN_K60 = 60;

	/**
	 * Passed as at_value_type for the BaiFeng feature: 0 and 1 address up-down swing, 2 and 3
	 * left-right swing.
	 */
	public static final int ENUM_MIDEA_IR_MOVEUD_OFF = 0;
	public static final int ENUM_MIDEA_IR_MOVEUD_ON = 1;
	public static final int ENUM_MIDEA_IR_MOVELR_OFF = 2;
	public static final int ENUM_MIDEA_IR_MOVELR_ON = 3;

	public int ir_id; // id
	public String name; // 空调名称

	public String ir_type; // "点触"或者"脉冲"
	/**
	 * In convertAtDataToIrData, 0 selects the B5 4A header and one key per feature; any other
	 * value selects the B9 46 header and keys chosen by at_value_type.
	 */
	public int key_type; // 按键是单键还是三键,0表示3键,1表示双键
	/**
	 * When 1, convertAcDataToIrData appends six extra bytes carrying wind_value and a checksum;
	 * otherwise a save_value of 1 produces the 18-byte form.
	 */
	public int wind_type; // 是否有静音,1表示有,0表示无

	/**
	 * Used by makeData2IrData to size the header, trailer and gap periods; 0 falls back to 38000.
	 */
	public int frequency = 38000; // 脉冲式红外发射的载波
	/**
	 * Must be 17 to 30 or 40 when encoding, or convertAcDataToIrData returns null.
	 */
	public int temperature = 26; // 表示当前空调温度		
	/**
	 * Selects which of the two timer layouts convertAcDataToIrData writes into bytes 2 to 5.
	 */
	public int run_switch = 0; // 1表示开键
	public int run_mode = 1; // 自动
	public int wind_speed = 1; // 风量
	/**
	 * Only sent when wind_type is 1 and it lies in 0..102; 0 is sent as 0x66 (102), and values
	 * outside the range drop the extra bytes entirely.
	 */
	public int wind_value = 0;
	/**
	 * A value of 1 raises 0x80 in the extra block, or, when wind_type is not 1, produces the
	 * 18-byte frame.
	 */
	public int save_value;
	/**
	 * Sent as timer_value minus 1. With run_switch set it goes into 7 bits (5 in byte 2, 2 in byte
	 * 4); otherwise it goes into byte 5, whose top bit is then overwritten. 0 or a negative value
	 * means no timer.
	 */
	public int timer_value = 0; // 本次保存的定时值

	// 其他保存的功能数据
	public int funDingShi;
	public int funCeBai;
	public int funChaXun;
	public int funDianFei;
	public int funHuanQi;
	public int funJiaShi;
	public int funKongQing;
	public int funGanGuang;
	public int funIMoShi;
	public int funFengRen;
	public int funFengXiang;
	public int funShiXian;
	public int funRuiFeng;
	public int funDianFuRe;
	public int funGanZao;
	public int funShuXian;
	public int funBaiFeng;
	public int funEco;
	public int funJingHua;
	public int funQiangJin;
	public int funBaiFengSX;
	public int funBaiFengZY;

	/**
	 * Sets only the four identity fields; temperature, mode and the rest keep the defaults above
	 * until the caller changes them.
	 */
	public MideaAirConditioner(String _name, String _ir_type, int _wind_type,
			int _key_type) {
		wind_type = _wind_type;
		key_type = _key_type;
		name = _name;
		ir_type = _ir_type;
	}

	public byte[] shutdown() {
		byte[] tmpbuf = new byte[128];
		int index = 0;
		tmpbuf[index++] = (byte) 0xb2;
		tmpbuf[index++] = (byte) 0x4d;
		tmpbuf[index++] = (byte) 0x7B;
		// 0xff minus a signed byte, cast back, keeps the low eight bits of its complement: 0xff -
		// 0x7B is 0x84, and 0xff - (byte) 0xE0 is 287, which casts to 0x1F.
		tmpbuf[index++] = (byte) (0xff - tmpbuf[2]);
		tmpbuf[index++] = (byte) 0xE0;
		tmpbuf[index++] = (byte) (0xff - tmpbuf[4]);

		byte[] retbuf = new byte[index];
		System.arraycopy(tmpbuf, 0, retbuf, 0, index);
		// With timer_value at 0, the next state frame is built without a timer.
		timer_value = 0;

		return retbuf;
	}

	/**
	 * The first six bytes are B2 4D, the fan code and its complement, then temperature-and-mode
	 * and its complement. The timer step rewrites bytes 2 to 5, and wind_type and save_value
	 * decide whether 6 or 12 more bytes follow. Example: cool, 26, auto fan, no timer, wind_type
	 * 0, no save gives B2 4D BF 40 D0 2F.
	 */
	public byte[] convertAcDataToIrData() {
		byte[] tmp_buf = new byte[1024];
		byte wind_speed_value = (byte) wind_speed;
		byte temperature_value = (byte) temperature;
		byte sleepFlag = 0;
		byte isSave = (byte) save_value;

		// Auto and dry modes ignore the stored fan speed and always send the FIXED code 0x1F.
		if (ENUM_MIDEA_IR_MODEL_DRY == run_mode
				|| ENUM_MIDEA_IR_MODEL_AUTO == run_mode) {
			wind_speed_value = ENUM_MIDEA_IR_WIND_FIXED; // 自动和除湿模式下风速固定
		} else if (ENUM_MIDEA_IR_MODEL_AUTO == run_mode) {
			temperature_value = ENUM_MIDEA_IR_TEMP_UNDEFINE;
		}

		int index = 0;
		tmp_buf[index++] = (byte) 0xb2;
		tmp_buf[index++] = (byte) 0x4d;

		// 风量只有自动，低，中，高，微风，静音的需要设置
		if (ENUM_MIDEA_IR_WIND_AUTO == wind_speed_value) {
			tmp_buf[index++] = (byte) 0xBF; // -65
		} else if (ENUM_MIDEA_IR_WIND_LOW == wind_speed_value) {
			tmp_buf[index++] = (byte) 0x9F; // -97
		} else if (ENUM_MIDEA_IR_WIND_MID == wind_speed_value) {
			tmp_buf[index++] = (byte) 0x5F;
		} else if (ENUM_MIDEA_IR_WIND_HIGH == wind_speed_value) {
			tmp_buf[index++] = (byte) 0x3F;
		} else if (ENUM_MIDEA_IR_WIND_FIXED == wind_speed_value) {
			tmp_buf[index++] = (byte) 0x1F;
		} else if (ENUM_MIDEA_IR_WIND_MUTE == wind_speed_value) {
			tmp_buf[index++] = (byte) 0xFF;
		} else {
			// An unknown fan speed aborts before anything else is encoded.
			return null;
		}
		// Example: 0xBF is -65, and 255 + 65 = 320, which casts to 0x40, the bitwise complement.
		tmp_buf[index] = (byte) (255 - tmp_buf[index - 1]);
		index++;

		// set the temperature
		switch (temperature_value) {
		case ENUM_MIDEA_IR_TEMP_17:
			temperature_value = 0;
			break;
		case ENUM_MIDEA_IR_TEMP_18:
			temperature_value = 1;
			break;
		case ENUM_MIDEA_IR_TEMP_19:
			temperature_value = 3;
			break;
		case ENUM_MIDEA_IR_TEMP_20:
			temperature_value = 2;
			break;
		case ENUM_MIDEA_IR_TEMP_21:
			temperature_value = 6;
			break;
		case ENUM_MIDEA_IR_TEMP_22:
			temperature_value = 7;
			break;
		case ENUM_MIDEA_IR_TEMP_23:
			temperature_value = 5;
			break;
		case ENUM_MIDEA_IR_TEMP_24:
			temperature_value = 4;
			break;
		case ENUM_MIDEA_IR_TEMP_25:
			temperature_value = 12;
			break;
		case ENUM_MIDEA_IR_TEMP_26:
			temperature_value = 13;
			break;
		case ENUM_MIDEA_IR_TEMP_27:
			temperature_value = 9;
			break;
		case ENUM_MIDEA_IR_TEMP_28:
			temperature_value = 8;
			break;
		case ENUM_MIDEA_IR_TEMP_29:
			temperature_value = 10;
			break;
		case ENUM_MIDEA_IR_TEMP_30:
			temperature_value = 11;
			break;
		case ENUM_MIDEA_IR_TEMP_UNDEFINE:
			temperature_value = 14;
			break;
		default:
			return null;
		}
		// Keeps the 4-bit code because the timer step tests it (above 7 means 25 to 30 or 40)
		// after byte 4 has been built.
		byte tmp_temp = temperature_value;
		// set the run mode
		switch (run_mode) {
		case ENUM_MIDEA_IR_MODEL_AUTO:
			// Shifts the code into the high nibble, masks it to eight bits, then ORs in the mode
			// bits: 26 in auto is 13 << 4 = 0xD0, OR 0x08 = 0xD8.
			tmp_buf[index++] = (byte) (((temperature_value & 0xFF) << 4 & 0xFF) | 0x08);
			break;
		case ENUM_MIDEA_IR_MODEL_COOL:
			tmp_buf[index++] = (byte) (((temperature_value & 0xFF) << 4 & 0xFF) | 0x00);
			break;
		case ENUM_MIDEA_IR_MODEL_DRY:
			tmp_buf[index++] = (byte) (((temperature_value & 0xFF) << 4 & 0xFF) | 0x04);
			break;
		case ENUM_MIDEA_IR_MODEL_HEAT:
			tmp_buf[index++] = (byte) (((temperature_value & 0xFF) << 4 & 0xFF) | 0x0C);
			break;
		case ENUM_MIDEA_IR_MODEL_FAN:
			// Fan mode drops the temperature; sleepFlag later forces the top bit of byte 5 when a
			// timer is set.
			tmp_buf[index++] = (byte) 0xE4;
			sleepFlag = 1;
			break;
		default:
			return null;
		}
		tmp_buf[index] = (byte) (255 - tmp_buf[index - 1]);
		index++;

		// set the time
		int tmptimer = timer_value;
		if (0 != run_switch) {
			if (tmptimer > 0) {
				--tmptimer; // 编码的时候时间值减一

				// The low five bits of the decremented timer replace bits 0-4 of byte 2, and bits
				// 5-6 go into byte 4's low two bits. Example: timer_value 10 becomes 9, and 0xBF
				// becomes 0xA9 with complement 0x56.
				tmp_buf[2] &= 0xE0;
				tmp_buf[2] |= tmptimer & 0x1F;
				tmp_buf[4] &= 0xFC;
				tmp_buf[4] |= (tmptimer >> 5) & 0x03;
				tmp_buf[3] = (byte) (255 - tmp_buf[2]);

				if (tmp_temp > 7) {
					// Byte 5 stops being the complement of byte 4; its top bit only marks a
					// temperature code above 7.
					tmp_buf[5] = (byte) 0xFF;
				} else {
					tmp_buf[5] = 0x7F;
				}

				if ((1 == sleepFlag)) {
					tmp_buf[5] |= 0x80;
				}
			} else {
				// No timer: only the plain complement pairs are restored, with byte 4's low two
				// bits cleared.
				tmp_buf[2] |= 0x1F;
				tmp_buf[3] = (byte) (255 - tmp_buf[2]);
				tmp_buf[4] &= 0xFC;
				tmp_buf[5] = (byte) (255 - tmp_buf[4]);
			}
		} else {
			if (tmptimer > 0) {	
				--tmptimer; // 编码的时候时间值减一

				// Timer without run_switch: byte 2's timer bits are all ones and byte 4's low bits
				// are set, while byte 5 carries the decremented timer. Example: timer_value 10 at
				// 26 degrees gives 9 | 0x80 = 0x89.
				tmp_buf[2] |= 0x1F;
				tmp_buf[3] = (byte) (255 - tmp_buf[2]);
				tmp_buf[4] |= 0x03;
				tmp_buf[5] = (byte) tmptimer;

				if (tmp_temp > 7) {
					tmp_buf[5] |= 0x80;
				} else {
					tmp_buf[5] &= 0x7F;
				}

				if ((1 == sleepFlag)) {
					tmp_buf[5] |= 0x80;
				}
			} else {
				tmp_buf[2] |= 0x1F;
				tmp_buf[3] = (byte) (255 - tmp_buf[2]);
				tmp_buf[4] &= 0xFC;
				tmp_buf[5] = (byte) (255 - tmp_buf[4]);
			}
		}
		// The extra block is D5, the wind value, a save flag, two zeros and an 8-bit sum of those
		// five bytes, giving a 12-byte frame.
		if (1 == wind_type) {
			if (wind_value >= 0 && wind_value <= 102) {
				tmp_buf[index++] = (byte) 0xD5;
				if (0 == wind_value) {
					tmp_buf[index++] = (byte) 0x66;
				} else {
					tmp_buf[index++] = (byte) wind_value;
				}

				if ((1 == isSave))// 保存数据
				{
					tmp_buf[index++] = (byte) 0x80;
				} else {
					tmp_buf[index++] = 0;
				}
				tmp_buf[index++] = 0;
				tmp_buf[index++] = 0;

				// The sum wraps modulo 256: for wind_value 0 with save set, D5 + 66 + 80 = 0x1BB,
				// stored as 0xBB.
				tmp_buf[index] = (byte) (tmp_buf[index - 5] + tmp_buf[index - 4]
						+ tmp_buf[index - 3] + tmp_buf[index - 2] + tmp_buf[index - 1]);
				index++;
			}
		} else {
			// Saving without the extra block sends three 6-byte blocks: a fixed prefix, then the
			// state frame twice.
			if ((1 == isSave))// 保存数据
			{
				// index is 6 here, so this copies bytes 0-5 to 6-11; the next loop copies 6-11 to
				// 12-17 before the prefix overwrites 0-5.
				for (int i = 0; i < index; i++) {
					tmp_buf[11 - i] = tmp_buf[index - 1 - i];
				}

				for (int i = 0; i < index; i++) {
					tmp_buf[17 - i] = tmp_buf[11 - i];
				}

				tmp_buf[0] = (byte) 0xB2;
				tmp_buf[1] = (byte) 0x4D;
				tmp_buf[2] = (byte) 0xE0;
				tmp_buf[3] = (byte) 0x1F;
				tmp_buf[4] = (byte) 0x03;
				tmp_buf[5] = (byte) 0xFC;
				index = 18;
			}
		}

		// 根据长度生成数组，用于返回
		byte[] retbuf = new byte[index];
		System.arraycopy(tmp_buf, 0, retbuf, 0, index);

		// Prints the frame as hex to standard output on every successful call.
		System.out.println("\n");
		for (int i = 0; i < retbuf.length; i++) {
			System.out.print(String.format("%02X ", tmp_buf[i]));
		}
		System.out.println("\n");

		return retbuf;
	}

	/**
	 * Byte 4 is the key and byte 5 its complement, giving 6 bytes. An unknown at_type or unmatched
	 * at_value_type leaves key 0, which is sent as 00 FF. Example: key_type 0 with ECO gives B5 4A
	 * F5 0A 24 DB.
	 */
	public byte[] convertAtDataToIrData(int at_type, int at_value_type) {

		byte[] tmpbuf = new byte[1024];
		int at_key = 0,win_key = 0;
		int index = 0;
		if(key_type == 0) {
			tmpbuf[index++] = (byte) 0xB5;
			tmpbuf[index++] = (byte) 0x4A;
			tmpbuf[index++] = (byte) 0xF5;
			tmpbuf[index++] = (byte) 0x0A;	
			switch(at_type){
				case ENUM_MIDEA_IR_AT_ECO:
					at_key = 36;
					break;
				case ENUM_MIDEA_IR_AT_JingHua:
					at_key = 163;
					break;
				case ENUM_MIDEA_IR_AT_QiangJin:
					at_key = 162;
					break;
				case ENUM_MIDEA_IR_AT_RuiFeng:
					at_key = 34;
					break;
				case ENUM_MIDEA_IR_AT_DianFuRe:
				case ENUM_MIDEA_IR_AT_GanZao:
					at_key = 170;
					break;
				case ENUM_MIDEA_IR_AT_ShuXian:
					at_key = 165;
					break;
				case ENUM_MIDEA_IR_AT_BaiFeng:
					// With key_type 0, left-right swing has its own keys, while up-down swing sets
					// win_key and is sent as a fully fixed frame instead.
					if (ENUM_MIDEA_IR_MOVELR_OFF == at_value_type) {			
						at_key = 172;
					} else if (ENUM_MIDEA_IR_MOVELR_ON == at_value_type) {
						at_key =169;
					} else if (ENUM_MIDEA_IR_MOVEUD_OFF == at_value_type) {
						win_key =1;
					} else if (ENUM_MIDEA_IR_MOVEUD_ON == at_value_type) {
						win_key =2;
					}
					break;
				default: 
					break;
			}
		}else{
			tmpbuf[index++] = (byte) 0xB9;
			tmpbuf[index++] = (byte) 0x46;
			tmpbuf[index++] = (byte) 0xF5;
			tmpbuf[index++] = (byte) 0x0A;	
			switch(at_type){
				case ENUM_MIDEA_IR_AT_ECO:
					// For this key_type, an at_value_type of 0 picks the first key and any other
					// value the second; ShuXian sends 9 either way.
					if (0 ==at_value_type) {
						at_key = 37;
					} else {
						at_key = 36;
					}
					break;
				case ENUM_MIDEA_IR_AT_JingHua:
						if (0 ==at_value_type) {
						at_key = 66;
					} else {
						at_key = 65;
					}
					break;
				case ENUM_MIDEA_IR_AT_QiangJin:
					if (0 ==at_value_type) {
						at_key = 2;
					} else {
						at_key = 1;
					}
					break;
				case ENUM_MIDEA_IR_AT_RuiFeng:
					if (0 ==at_value_type) {
						at_key = 35;
					} else {
						at_key = 34;
					}
					break;
				case ENUM_MIDEA_IR_AT_DianFuRe:
					if (0 ==at_value_type) {
						at_key = 28;
					} else {
						at_key = 27;
					}
					break;
				case ENUM_MIDEA_IR_AT_GanZao:
					if (0 ==at_value_type) {
						at_key = 20;
					} else {
						at_key = 33;
					}
					break;
				case ENUM_MIDEA_IR_AT_ShuXian:
					if (0 ==at_value_type) {
						at_key = 9;
					} else {
						at_key = 9;
					}
					break;
				// All four swing values map to plain keys here, so win_key stays 0 for this
				// key_type.
				case ENUM_MIDEA_IR_AT_BaiFeng:
					if (ENUM_MIDEA_IR_MOVEUD_OFF == at_value_type) {
						at_key = 5;
					} else if (ENUM_MIDEA_IR_MOVEUD_ON == at_value_type) {
						at_key = 4;
					} else if (ENUM_MIDEA_IR_MOVELR_OFF == at_value_type) {			
						at_key = 8;
					} else if (ENUM_MIDEA_IR_MOVELR_ON == at_value_type) {
						at_key =7;
					} 
					break;
				default:
					break;
			}
		}
		// Returns 7 bytes; the seventh is never written and so stays 0. makeData2IrData treats a
		// 7-byte array as one block that is sent once.
		if (ENUM_MIDEA_IR_ON == win_key) {
			tmpbuf[0] = (byte) 0xb2;
			tmpbuf[1] = (byte) 0x4D;
			tmpbuf[2] = (byte) 0x0F;
			tmpbuf[3] = (byte) 0xF0;
			tmpbuf[4] = (byte) 0xE0;
			tmpbuf[5] = (byte) 0x1F;
			index = 7;
		} else if (2 == win_key) {
			index = 0;
			tmpbuf[index++] = (byte) 0xb2;
			tmpbuf[index++] = (byte) 0x4D;
			tmpbuf[index++] = (byte) 0x6B;
			tmpbuf[index++] = (byte) 0x94;
			tmpbuf[index++] = (byte) 0xE0;
			tmpbuf[index++] = (byte) 0x1F;
		} else {
			tmpbuf[index++] = (byte) at_key;
			tmpbuf[index] = (byte) (0xff - tmpbuf[4]);
			index++;
		}

		// 根据长度生成数组，用于返回
		byte[] retbuf = new byte[index];
		System.arraycopy(tmpbuf, 0, retbuf, 0, index);

		return retbuf;
	}

	/**
	 * Returns null for null input and expects at least 6 bytes. Each block is a header pair, then
	 * every byte most significant bit first as 21 on-cycles followed by 63 off-cycles for a 1 or
	 * 21 for a 0, then a short trailing on period. Blocks are joined by a long off gap.
	 */
	public int[] makeData2IrData(byte[] ir_data) {
		ArrayList<Integer> M_changeWaveData = new ArrayList<Integer>();
		if (null == ir_data) {
			return null;
		}
		// M_Wave Rate
		int M_waveRate = this.frequency;
		// A zero frequency falls back to 38000 Hz; the value used is printed.
		M_waveRate = 0 == M_waveRate ? 38000 : M_waveRate;
		System.out.println(M_waveRate);
		// Each period in milliseconds becomes carrier cycles rounded half up: at 38000 Hz the 4.4
		// ms header is 167.2, so 167; 0.54 ms is 20.52, so 21; 5.22 ms is 198.36, so 198. Per-bit
		// counts stay 21 and 63 at any frequency.
		int PositiveCountOfHead = (int) (4.4 * M_waveRate / 1000);
		PositiveCountOfHead += 0.5 <= 4.4 * M_waveRate / 1000 - PositiveCountOfHead ? 1
				: 0;
		int NegativeCountofHead = (int) (4.4 * M_waveRate / 1000);
		NegativeCountofHead += 0.5 <= 4.4 * M_waveRate / 1000
				- NegativeCountofHead ? 1 : 0;
		int PositiveCountof0 = (int) (0.54 * M_waveRate / 1000);
		PositiveCountof0 += 0.5 <= 0.54 * M_waveRate / 1000 - PositiveCountof0 ? 1
				: 0;
		int NegativeCountof0 = (int) (0.54 * M_waveRate / 1000);
		NegativeCountof0 += 0.5 <= 0.54 * M_waveRate / 1000 - NegativeCountof0 ? 1
				: 0;
		int NegativeCountof1 = (int) (5.22 * M_waveRate / 1000);
		NegativeCountof1 += 0.5 <= 5.22 * M_waveRate / 1000 - NegativeCountof1 ? 1
				: 0;
		// H_Wave Body
		// 1 bit: 21/63 carrier cycles, 0 bit: 21/21 carrier cycles
		if (7 == ir_data.length) {
			M_changeWaveData.add(PositiveCountOfHead);
			M_changeWaveData.add(NegativeCountofHead);
			for (int i = 0; i < 6; i++) {// the length of thoes codes is 6
				for (int j = 8; j > 0; j--) {
					if (1 == ((ir_data[i] >> (j - 1)) & 1)) // 1
					{
						M_changeWaveData.add(21);
						M_changeWaveData.add(63);
					} else {
						M_changeWaveData.add(21);
						M_changeWaveData.add(21);
					}
				}
			}

			M_changeWaveData.add(NegativeCountof0);
		}else if (18 == ir_data.length) {
			M_changeWaveData.add(PositiveCountOfHead);
			M_changeWaveData.add(NegativeCountofHead);
			for (int i = 0; i < 6; i++) {// the length of thoes codes is 6
				for (int j = 8; j > 0; j--) {
					if (1 == ((ir_data[i] >> (j - 1)) & 1)) // 1
					{
						M_changeWaveData.add(21);
						M_changeWaveData.add(63);
					} else {
						M_changeWaveData.add(21);
						M_changeWaveData.add(21);
					}
				}
			}

			// The trailing on period closes one block, and the gap comes before the next header.
			M_changeWaveData.add(NegativeCountof0);
			M_changeWaveData.add(NegativeCountof1);
			M_changeWaveData.add(PositiveCountOfHead);
			M_changeWaveData.add(NegativeCountofHead);
			for (int i = 6; i < 12; i++) {// the length of thoes codes is 6
				for (int j = 8; j > 0; j--) {
					if (1 == ((ir_data[i] >> (j - 1)) & 1)) // 1
					{
						M_changeWaveData.add(21);
						M_changeWaveData.add(63);
					} else {
						M_changeWaveData.add(21);
						M_changeWaveData.add(21);
					}
				}
			}

			M_changeWaveData.add(NegativeCountof0);
			M_changeWaveData.add(NegativeCountof1);
			M_changeWaveData.add(PositiveCountOfHead);
			M_changeWaveData.add(NegativeCountofHead);
			for (int i = 12; i < 18; i++) {// the length of thoes codes is 6
				for (int j = 8; j > 0; j--) {
					if (1 == ((ir_data[i] >> (j - 1)) & 1)) // 1
					{
						M_changeWaveData.add(21);
						M_changeWaveData.add(63);
					} else {
						M_changeWaveData.add(21);
						M_changeWaveData.add(21);
					}
				}
			}

			M_changeWaveData.add(NegativeCountof0);
		} else {
			// Any other length sends bytes 0-5 twice. A 12-byte array then adds bytes 6-11 as a
			// third block, and other lengths ignore bytes beyond 5.
			M_changeWaveData.add(PositiveCountOfHead);
			M_changeWaveData.add(NegativeCountofHead);
			for (int i = 0; i < 6; i++) {// the length of thoes codes is 6
				for (int j = 8; j > 0; j--) {
					if (1 == ((ir_data[i] >> (j - 1)) & 1)) // 1
					{
						M_changeWaveData.add(21);
						M_changeWaveData.add(63);
					} else {
						M_changeWaveData.add(21);
						M_changeWaveData.add(21);
					}
				}
			}
			M_changeWaveData.add(NegativeCountof0);
			M_changeWaveData.add(NegativeCountof1);
			M_changeWaveData.add(PositiveCountOfHead);
			M_changeWaveData.add(NegativeCountofHead);
			for (int i = 0; i < 6; i++) {// the length of thoes codes is 6
				for (int j = 8; j > 0; j--) {
					if (1 == ((ir_data[i] >> (j - 1)) & 1)) // 1
					{
						M_changeWaveData.add(21);
						M_changeWaveData.add(63);
					} else {
						M_changeWaveData.add(21);
						M_changeWaveData.add(21);
					}
				}
			}
			if (12 == ir_data.length) {
				M_changeWaveData.add(NegativeCountof0);
				M_changeWaveData.add(NegativeCountof1);
				M_changeWaveData.add(PositiveCountOfHead);
				M_changeWaveData.add(NegativeCountofHead);
				for (int i = 6; i < 12; i++) {// the length of thoes codes is 6
					for (int j = 8; j > 0; j--) {
						if (1 == ((ir_data[i] >> (j - 1)) & 1)) // 1
						{
							M_changeWaveData.add(21);
							M_changeWaveData.add(63);
						} else {
							M_changeWaveData.add(21);
							M_changeWaveData.add(21);
						}
					}
				}
			}
			M_changeWaveData.add(NegativeCountof0);
		}
		// Pad the list to an even number of entries
		if (0 != (M_changeWaveData.size() % 2)) {
			M_changeWaveData.add(21);
		}
		int[] _ret = new int[M_changeWaveData.size()];
		for (int i = 0; i < M_changeWaveData.size(); i++) {
			_ret[i] = M_changeWaveData.get(i);
		}
		return _ret;
	}
}
